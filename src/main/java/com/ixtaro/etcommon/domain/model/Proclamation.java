package com.ixtaro.etcommon.domain.model;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseUserApi;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.SPUtil;

/**
 * The latest announcement for a client type. show() fetches it and shows each announcement once
 * (the shown id is kept in the preferences).
 */
public class Proclamation {
    public String id;
    public String title;
    public String content;
    public String url;

    public static void show(final Context context, String clientType) {
        RetrofitUtil.getAPI(BaseUserApi.class).proclamation(clientType).enqueue(new CommonCallback<Proclamation, Proclamation>(new ModelCallBack<Proclamation>() {
            @Override
            public void onResponse(Proclamation p) {
                if (p == null || TextUtils.isEmpty(p.content)
                        || String.valueOf(p.id).equals(SPUtil.getData(context, "Proclamation", "shownId", ""))) {
                    return;
                }
                SPUtil.saveData(context, "Proclamation", "shownId", String.valueOf(p.id));
                new AlertDialog.Builder(context).setTitle(p.title).setMessage(p.content)
                        .setPositiveButton(android.R.string.ok, null).show();
            }

            @Override
            public void onFail(ModelException e) {
                LogUtil.e("Proclamation", e.getMessage());
            }
        }) {
            @Override
            public Proclamation convert(Proclamation p) {
                return p;
            }
        });
    }
}
