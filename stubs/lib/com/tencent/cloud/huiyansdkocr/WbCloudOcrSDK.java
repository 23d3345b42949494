// Stand-in for the Tencent OCR SDK (com.tencent.cloud.huiyansdkocr): init(context, bundle with INPUT_DATA,
// loginListener) checks the server-signed parameters it is given; startActivityForOcr opens OcrCardActivity, where the
// card is "scanned" by typing its name and 18-character number (birth and sex are read from the number); the
// listener then gets "0" and getResultReturn() the card, or CODE_CANCEL when the screen is left. No Tencent server.
package com.tencent.cloud.huiyansdkocr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.cloud.huiyansdkocr.net.EXIDCardResult;

import java.io.Serializable;

public class WbCloudOcrSDK {
    public static final String INPUT_DATA = "inputData";
    public static final String CODE_SUCCESS = "0";
    public static final String CODE_PARAMS = "PARAMS_INVALID";
    public static final String CODE_CANCEL = "USER_CANCEL";
    private static final WbCloudOcrSDK INSTANCE = new WbCloudOcrSDK();
    private String loginError = "not initialized";
    private IDCardScanResultListener scanListener;
    private EXIDCardResult result;

    public static WbCloudOcrSDK getInstance() {
        return INSTANCE;
    }

    public void init(Context context, Bundle data, OcrLoginListener listener) {
        InputData input = data == null ? null : (InputData) data.getSerializable(INPUT_DATA);
        String missing = input == null ? "inputData" : input.missing();
        String error = loginError = missing == null ? null : "missing " + missing;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFailed(CODE_PARAMS, error);
            }
        });
    }

    public void startActivityForOcr(Context context, IDCardScanResultListener listener, WBOCRTYPEMODE mode) {
        result = null;
        if (loginError != null) {
            listener.onFinish(CODE_PARAMS, loginError);
            return;
        }
        scanListener = listener;
        Intent intent = new Intent(context, OcrCardActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The card of the last successful scan, else null.
     */
    public EXIDCardResult getResultReturn() {
        return result;
    }

    void finish(EXIDCardResult card, String code, String msg) {
        result = card;
        IDCardScanResultListener listener = scanListener;
        scanListener = null;
        if (listener != null) {
            listener.onFinish(code, msg);
        }
    }

    public static class InputData implements Serializable {
        public final String orderNo;
        public final String openApiAppId;
        public final String openApiAppVersion;
        public final String openApiNonce;
        public final String openApiUserId;
        public final String openApiSign;

        public InputData(String orderNo, String openApiAppId, String openApiAppVersion, String openApiNonce,
                         String openApiUserId, String openApiSign) {
            this.orderNo = orderNo;
            this.openApiAppId = openApiAppId;
            this.openApiAppVersion = openApiAppVersion;
            this.openApiNonce = openApiNonce;
            this.openApiUserId = openApiUserId;
            this.openApiSign = openApiSign;
        }

        String missing() {
            String[][] values = {{"orderNo", orderNo}, {"openApiAppId", openApiAppId}, {"openApiAppVersion", openApiAppVersion},
                    {"openApiNonce", openApiNonce}, {"openApiUserId", openApiUserId}, {"openApiSign", openApiSign}};
            for (String[] value : values) {
                if (TextUtils.isEmpty(value[1])) {
                    return value[0];
                }
            }
            return null;
        }
    }

    public interface OcrLoginListener {
        void onLoginSuccess();

        void onLoginFailed(String errorCode, String errorMsg);
    }

    public interface IDCardScanResultListener {
        void onFinish(String resultCode, String resultMsg);
    }

    public enum WBOCRTYPEMODE {
        WBOCRSDKTypeNormal, WBOCRSDKTypeFrontSide
    }
}
