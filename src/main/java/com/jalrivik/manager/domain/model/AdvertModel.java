/*
 * Keeps one cached AdvertCfg that is backed by a JSON string in SPUtil storage, and refreshes its
 * info from the server. userADStatus fetches an AdvertBean, writes it into the config through the
 * getter and the saving overload, and only then passes the bean on, so the caller already finds it
 * stored.
 */
package com.jalrivik.manager.domain.model;

import android.content.Context;
import android.text.TextUtils;

import com.jalrivik.manager.GlobalApplication;
import com.jalrivik.manager.domain.bean.AdvertCfg;
import com.ixtaro.etcommon.domain.bean.AdvertBean;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.AdvertApi;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.SPUtil;

public class AdvertModel {


    /**
     * Config shared by every caller; null means the next read must rebuild it from storage.
     */
    static volatile AdvertCfg _user;


    public static AdvertCfg currentAdvertCfg(Context context) {
        if (_user == null) {
            //如果全局ctx不为null则取全局的否则取传过来的
            final Context context2 = GlobalApplication.getContext() != null ? GlobalApplication.getContext() : context;
            final String advert = SPUtil.getData(context2, "currentAdvertCfg", "");
            // A missing key returns the empty default, which skips parsing and leads to a fresh
            // AdvertCfg below.
            if (!TextUtils.isEmpty(advert)) {
                LogUtil.i("广告配置=" + advert);
                _user = UserModel.gson().fromJson(advert, AdvertCfg.class);
            }
        }

        // Also covers JSON that parses to null; this default object is cached but not written to
        // storage.
        if (_user == null) {
            _user = new AdvertCfg();
        }

        return _user;
    }

    public static void currentAdvertCfg(final Context context, final AdvertCfg advert) {
        SPUtil.saveData(context, "currentAdvertCfg", UserModel.gson().toJson(advert));
        // Clearing the cache instead of keeping advert makes the next getter call re-read and
        // re-parse what was just saved.
        _user = null;
    }


    public static void userADStatus(final Context context, final ModelCallBack<AdvertBean> callBack) {

        ModelCallBack<AdvertBean> modelCallBack = new ModelCallBack<AdvertBean>() {

            @Override
            public void onResponse(final AdvertBean info) {

                AdvertCfg advertCfg = AdvertModel.currentAdvertCfg(context);
                advertCfg.info = info;
                // Saving before calling back means the caller sees a stored config that already
                // holds the new info.
                AdvertModel.currentAdvertCfg(context, advertCfg);

                callBack.onResponse(info);

            }

            @Override
            public void onFail(ModelException e) {

                callBack.onFail(e);

            }

        };

        RetrofitUtil.getAPI(AdvertApi.class).userADStatus().enqueue(new CommonCallback<AdvertBean, AdvertBean>(modelCallBack) {
            @Override
            public AdvertBean convert(AdvertBean response) {
                return response;
            }
        });

    }


}
