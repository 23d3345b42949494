// Stand-in for the Tencent OCR SDK (com.tencent.cloud.huiyansdkocr): the fields read from an ID card.
package com.tencent.cloud.huiyansdkocr.net;

import java.io.Serializable;

public class EXIDCardResult implements Serializable {
    public String cardNum;
    public String name;
    /**
     * "男" or "女", as printed on the card.
     */
    public String sex;
    /**
     * yyyyMMdd.
     */
    public String birth;
}
