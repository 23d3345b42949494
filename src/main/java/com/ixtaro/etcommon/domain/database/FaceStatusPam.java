package com.ixtaro.etcommon.domain.database;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

/**
 * A lock's report on a face (2 written, 4 deleted), queued through LitePal until sent.
 */
public class FaceStatusPam extends LitePalSupport implements Serializable {
    public String lockId;
    public String memberId;
    public int activateStatus;
}
