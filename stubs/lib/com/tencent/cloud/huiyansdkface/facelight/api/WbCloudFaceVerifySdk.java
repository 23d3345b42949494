// Stand-in for the Tencent face verification SDK (com.tencent.cloud.huiyansdkface): initSdk(context, bundle with
// WbCloudFaceContant.INPUT_DATA, loginListener) checks the server-signed parameters it is given, then
// startWbFaceVerifySdk(context, resultListener) finishes on the main thread: success for a complete parameter set
// (order = agreementNo), else a WBFaceErrorDomainParams error naming the missing parameter. No camera, no Tencent server.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;

import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private InputData input;
    private WbFaceError loginError;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        input = data == null ? null : (InputData) data.getSerializable(WbCloudFaceContant.INPUT_DATA);
        String missing = input == null ? "inputData" : input.missing();
        WbFaceError error = loginError = missing == null ? null
                : new WbFaceError(WbFaceError.WBFaceErrorDomainParams, "INPUT_MISSING", "Invalid input parameters", "missing " + missing);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFailed(error);
            }
        });
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        InputData in = input;
        WbFaceError error = in == null
                ? new WbFaceError(WbFaceError.WBFaceErrorDomainParams, "NOT_INITIALIZED", "initSdk was not called", "no input")
                : loginError;
        new Handler(Looper.getMainLooper()).post(() ->
                listener.onFinish(new WbFaceVerifyResult(error == null, in == null ? null : in.agreementNo, error)));
    }

    public static class InputData implements Serializable {
        public final String faceId;
        public final String agreementNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;
        public final FaceVerifyStatus.Mode verifyMode;
        public final String keyLicence;

        public InputData(String faceId, String agreementNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign, FaceVerifyStatus.Mode verifyMode, String keyLicence) {
            this.faceId = faceId;
            this.agreementNo = agreementNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
            this.verifyMode = verifyMode;
            this.keyLicence = keyLicence;
        }

        /**
         * Name of the first empty parameter, or null.
         */
        String missing() {
            String[][] values = {{"faceId", faceId}, {"agreementNo", agreementNo}, {"openApiAppId", openApiAppId},
                    {"openApiAppVersion", openApiAppVersion}, {"openApiNonce", openApiNonce}, {"openApiUserId", openApiUserId},
                    {"openApiSign", openApiSign}, {"keyLicence", keyLicence}};
            for (String[] value : values) {
                if (TextUtils.isEmpty(value[1])) {
                    return value[0];
                }
            }
            return verifyMode == null ? "verifyMode" : null;
        }
    }
}
