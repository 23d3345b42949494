// Stand-in for the Tencent face verification SDK (com.tencent.cloud.huiyansdkface): Bundle keys of initSdk.
package com.tencent.cloud.huiyansdkface.facelight.api;

public class WbCloudFaceContant {
    /**
     * A WbCloudFaceVerifySdk.InputData.
     */
    public static final String INPUT_DATA = "inputData";
}
