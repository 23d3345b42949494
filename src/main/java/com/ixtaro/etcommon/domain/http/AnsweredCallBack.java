package com.ixtaro.etcommon.domain.http;

import android.content.Context;

import com.ixtaro.lib.model.ModelException;

/**
 * A DataCallBack for a call whose screen tells the server's answer itself (from onResponseRaw): a
 * failure the server answered only closes the loading dialog; any other failure (network, HTTP
 * status) gets the usual toast.
 */
public class AnsweredCallBack<T> extends DataCallBack<T> {
    private boolean answered;

    public AnsweredCallBack(Context context) {
        super(context);
    }

    @Override
    public void onResponseRaw(String json) {
        super.onResponseRaw(json);
        answered = true;
    }

    @Override
    public void onFail(ModelException e) {
        if (answered) {
            onFailNoToast(e);
        } else {
            super.onFail(e);
        }
    }
}
