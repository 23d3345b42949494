package com.ixtaro.etcommon.domain.http;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.DialogUtil;

/**
 * The screens' default callback. Made with a Context it shows the loading dialog at once and
 * dismisses it on the answer: already when CommonCallback hands it the whole response JSON through
 * onResponseRaw, before Code is checked, so an override that skips onFail leaves none up. A failure
 * is shown as a toast (onFailNoToast only dismisses).
 */
public class DataCallBack<T> implements ModelCallBack<T> {
    private final Context context;

    public DataCallBack() {
        this(null);
    }

    public DataCallBack(Context context) {
        this.context = context;
        if (context != null) {
            DialogUtil.showLoadingDialog(context);
        }
    }

    @Override
    public void onResponse(T data) {
        dismiss();
    }

    @Override
    public void onFail(ModelException e) {
        dismiss();
        if (e != null && !TextUtils.isEmpty(e.getMessage())) {
            ToastUtils.showShort(e.getMessage());
        }
    }

    public void onFailNoToast(ModelException e) {
        dismiss();
    }

    public void onResponseRaw(String json) {
        dismiss();
    }

    private void dismiss() {
        if (context != null) {
            DialogUtil.dismissDialog();
        }
    }
}
