/*
 * Runs identity checks in two rounds, one reading an ID card and one checking the face, each on
 * the Tencent Cloud SDK. For each round the server first hands out signed parameters
 * (ocrParameter, faceParameter), and the SDK method then runs with them (startOcrDemo,
 * openCloudFaceService). The OCR round ends with getOcrResult, which reads the card the OCR SDK
 * singleton kept from the last successful startOcrDemo, so it must be called after that step. The
 * face round ends with the blocking getFaceResult. Both rounds are tied together by the same order
 * number.
 */
package com.ixtaro.etcommon.domain.model;

import android.content.Context;
import android.os.Bundle;

import com.ixtaro.etcommon.domain.bean.AuthParam;
import com.ixtaro.etcommon.domain.bean.OcrBean;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.ServerResponse;
import com.ixtaro.etcommon.domain.http.api.BaseMemberApi;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceContant;
import com.tencent.cloud.huiyansdkface.facelight.api.WbCloudFaceVerifySdk;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import com.tencent.cloud.huiyansdkocr.WbCloudOcrSDK;
import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * 实名认证：服务器下发签名参数，腾讯云证件识别/人脸核身SDK执行，结果再由服务器按订单号确认
 */
public class AuthModel {

    /**
     * 证件识别的SDK参数
     */
    public static void ocrParameter(Context context, String memberId, ModelCallBack<AuthParam> callBack) {
        // convert passes the server's AuthParam through unchanged; its signed fields are what
        // startOcrDemo needs.
        RetrofitUtil.getAPI(BaseMemberApi.class).ocrParameter(memberId).enqueue(new CommonCallback<AuthParam, AuthParam>(callBack) {
            @Override
            public AuthParam convert(AuthParam param) {
                return param;
            }
        });
    }

    /**
     * 拉起证件识别，成功时返回识别出的身份证信息
     */
    public static void startOcrDemo(Context context, String memberId, AuthParam param, ModelCallBack<EXIDCardResult> callBack) {
        // param must not be null; its order number, app id, nonce, user id and sign go into the
        // SDK input exactly as the server signed them.
        Bundle data = new Bundle();
        data.putSerializable(WbCloudOcrSDK.INPUT_DATA, new WbCloudOcrSDK.InputData(param.orderNo, param.appId,
                param.version, param.nonce, param.userId, param.sign));
        WbCloudOcrSDK sdk = WbCloudOcrSDK.getInstance();
        // The SDK must log in with the signed data before its screen can open, so a failed login
        // ends in onFail and the scan screen never shows.
        sdk.init(context, data, new WbCloudOcrSDK.OcrLoginListener() {
            @Override
            public void onLoginSuccess() {
                sdk.startActivityForOcr(context, (resultCode, resultMsg) -> {
                    // Only CODE_SUCCESS delivers a card, taken from the SDK singleton's stored
                    // result; any other code becomes onFail carrying the SDK's message.
                    if (WbCloudOcrSDK.CODE_SUCCESS.equals(resultCode)) {
                        callBack.onResponse(sdk.getResultReturn());
                    } else {
                        callBack.onFail(new ModelException("证件识别失败：" + resultMsg));
                    }
                }, WbCloudOcrSDK.WBOCRTYPEMODE.WBOCRSDKTypeNormal);
            }

            @Override
            public void onLoginFailed(String errorCode, String errorMsg) {
                callBack.onFail(new ModelException("证件识别初始化失败：" + errorMsg));
            }
        });
    }

    /**
     * 提交确认后的姓名及SDK识别出的证件信息，服务器按订单号保存识别结果
     */
    public static void getOcrResult(String orderNo, String userName, ModelCallBack<OcrBean> callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("orderNo", orderNo);
        map.put("name", userName);
        // This is the card stored by the last startOcrDemo; with none, only orderNo and name are
        // sent and the card fields are left out of the map.
        EXIDCardResult card = WbCloudOcrSDK.getInstance().getResultReturn();
        if (card != null) {
            map.put("idNumber", card.cardNum);
            map.put("sex", card.sex);
            map.put("birth", card.birth);
        }
        RetrofitUtil.getAPI(BaseMemberApi.class).ocrResult(map).enqueue(new CommonCallback<OcrBean, OcrBean>(callBack) {
            @Override
            public OcrBean convert(OcrBean bean) {
                return bean;
            }
        });
    }

    /**
     * 人脸核身的SDK参数
     */
    public static void faceParameter(Context context, String memberId, ModelCallBack<AuthParam> callBack) {
        RetrofitUtil.getAPI(BaseMemberApi.class).faceParameter(memberId).enqueue(new CommonCallback<AuthParam, AuthParam>(callBack) {
            @Override
            public AuthParam convert(AuthParam param) {
                return param;
            }
        });
    }

    /**
     * 拉起人脸核身。SDK登录失败也作为失败的核身结果返回，以便显示错误域和错误码
     */
    public static void openCloudFaceService(Context context, String memberId, AuthParam param, ModelCallBack<WbFaceVerifyResult> callBack) {
        // Unlike OCR, the face input also needs faceId and keyLicence from the server, and runs in
        // GRADE mode.
        Bundle data = new Bundle();
        data.putSerializable(WbCloudFaceContant.INPUT_DATA, new WbCloudFaceVerifySdk.InputData(param.faceId, param.orderNo,
                param.appId, param.version, param.nonce, param.userId, param.sign, FaceVerifyStatus.Mode.GRADE, param.keyLicence));
        WbCloudFaceVerifySdk sdk = WbCloudFaceVerifySdk.getInstance();
        sdk.initSdk(context, data, new WbCloudFaceVerifyLoginListener() {
            @Override
            public void onLoginSuccess() {
                // The SDK's result goes to onResponse as it is, so a failed check also arrives
                // there; callers must read the result's success flag.
                sdk.startWbFaceVerifySdk(context, callBack::onResponse);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // A login failure is reported as an unsuccessful result with the order number and
                // the error, so every outcome of this method reaches onResponse and none reaches
                // onFail.
                callBack.onResponse(new WbFaceVerifyResult(false, param.orderNo, error));
            }
        });
    }

    /**
     * 向服务器确认核身结果，阻塞调用，不能在主线程执行
     */
    public static Response<ServerResponse<Object>> getFaceResult(String orderNo) throws IOException {
        // execute() runs synchronously and throws IOException on network errors; the raw Response
        // is returned, so the caller checks isSuccessful and the body.
        return RetrofitUtil.getAPI(BaseMemberApi.class).faceResult(orderNo).execute();
    }
}
