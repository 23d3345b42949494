/*
 * A callback that receives progress steps, a final response or a failure.
 */
package com.ixtaro.bledev.bean;

import com.ixtaro.lib.model.ModelException;

public interface ProgressCall<R, P> {
    void onProgress(P progress);

    void onResponse(R response);

    void onFail(ModelException e);
}
