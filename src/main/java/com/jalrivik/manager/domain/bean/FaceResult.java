/*
 * Returns a face comparison's similarity score, a pass flag and the archive ids that failed.
 */
package com.jalrivik.manager.domain.bean;

import java.util.List;

public class FaceResult {
    public float similarity;
    public boolean results;
    public List<String> failArchiveIds;
}
