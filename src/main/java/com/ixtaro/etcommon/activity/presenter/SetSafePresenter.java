/*
 * Fetches the customer-service contact details for the client type and fills the phone text, the
 * WeChat text and the QR image. The phone text becomes tappable to dial. The views are filled only
 * from the asynchronous callback, so they must already exist when callerInfo is called.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.domain.bean.CallerInfo;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.uilib.AbstractActivity;

/**
 * The customer-service block of the about screen: phone (tap to call), WeChat and the QR image.
 */
public class SetSafePresenter {
    private final String clientType;
    private final AbstractActivity act;

    public SetSafePresenter(String clientType, AbstractActivity act) {
        this.clientType = clientType;
        this.act = act;
    }

    /**
     * Nothing is shown until the answer arrives. A null answer leaves all three views as they
     * were.
     */
    public void callerInfo(TextView tvPhone, ImageView imgApp, TextView tvWeixin) {
        BaseUserModel.callerInfo(clientType, new DataCallBack<CallerInfo>() {
            @Override
            public void onResponse(CallerInfo info) {
                super.onResponse(info);
                // Skips every update once the activity is finishing, so no view of a closing
                // screen is touched and Glide is not started on it.
                if (info == null || act.isFinishing()) {
                    return;
                }
                tvPhone.setText(info.phoneUmber);
                if (!TextUtils.isEmpty(info.phoneUmber)) {
                    // Dashes are stripped before dialing, so "400-123-4567" dials "4001234567".
                    // The listener is set only when there is a number, so an empty number leaves
                    // the text inert.
                    tvPhone.setOnClickListener(v -> PhoneUtil.callPhone(info.phoneUmber.replace("-", ""), act));
                }
                tvWeixin.setText(info.weixin);
                // An empty URL loads nothing and leaves whatever image the layout already shows.
                if (!TextUtils.isEmpty(info.qrCodeUrl)) {
                    Glide.with(act).load(info.qrCodeUrl).into(imgApp);
                }
            }
        });
    }
}
