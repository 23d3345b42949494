/*
 * Builds a version check from the client type, the installed version name read through the
 * application context, and a fixed platform value. It sends the check to the server and hands the
 * parsed update reply to the caller's callback unchanged.
 */
package com.jalrivik.manager.domain.model;

import com.ixtaro.etcommon.BaseApplication;
import com.ixtaro.etcommon.domain.bean.UpdateBean;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseUserApi;
import com.ixtaro.lib.model.ModelCallBack;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server whether a newer version of this app exists.
 */
public class VersionModel extends com.ixtaro.etcommon.domain.model.VersionModel {
    public static void checkVersion(ModelCallBack<UpdateBean> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("clientType", RetrofitUtil.clientType(false));
        map.put("versionNumber", getVersionName(BaseApplication.getContext()));
        map.put("platform", "ANDROID");
        // The call is queued, so checkVersion returns before any answer arrives, and callBack
        // hears of it later.
        RetrofitUtil.getAPI(BaseUserApi.class).checkVersion(map).enqueue(new CommonCallback<UpdateBean, UpdateBean>(callBack) {
            @Override
            public UpdateBean convert(UpdateBean bean) {
                // Both type arguments are UpdateBean, so the reply is handed on without
                // conversion.
                return bean;
            }
        });
    }
}
