// Stand-in for the Tencent face verification SDK (com.tencent.cloud.huiyansdkface): the liveness check asked for.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode {
        GRADE, REFLECTION, ACT, NUM
    }
}
