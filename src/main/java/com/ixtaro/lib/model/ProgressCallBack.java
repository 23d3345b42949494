package com.ixtaro.lib.model;

/**
 * A ModelCallBack that also hears how far a long transfer has got.
 */
public interface ProgressCallBack<T> extends ModelCallBack<T> {

    void onProgress(int progress, int total);
}
