/*
 * Numeric result codes that the server puts in a response's Code field. RetrofitUtil's encryption
 * interceptor compares Code with ETHttpCodePublicKeyError to drop the cached key and retry.
 */
package com.ixtaro.etcommon.domain.http;

public class ServerCodeConstant {
    public static final int ETHttpCodeFail = -1; //请求失败
    public static final int ETHttpCodeNotNet = -2; //请求失败
    /**
     * When a response carries 19, the encryption interceptor clears the key, refetches it and
     * resends the request, up to three attempts.
     */
    public static final int ETHttpCodePublicKeyError = 19; //公钥过期 请求失败 需要处理
    public static final int ETHttpCodeServerError = 300; //请求失败,服务器出现异常
    public static final int ETHttpCodeSuccess = 1; //请求成功
    public static final int ETHttpCodeNoLogin = 2003; //未登录
    public static final int ETHttpCodeLoginExpire = 2004; //登录信息过期（请退出应用重新登录）
    public static final int ETHttpCodeUserNoCert = 2007; //用户未认证(实名信息)
    public static final int ETHttpCodeUserNoExist = 2014; //用户不存在(需要重新登录)
    public static final int ETHttpCodeUserNoRegister = 2010; //该用户未注册，请联系管理员先进行注册
    public static final int ETHttpCodeCipherTextInvalid = 2119; //公钥失效

    //ET设备刷脸错误码
    public static final int ETHttpCodeChangeFaceFailMore = 2300; //失败超出次数(转人工)
    public static final int ETHttpCodeChangeFaceFai1 = 2304; //失败(转人工)
    public static final int ETHttpCodeChangeFaceManualSuccess = 2320; //人工检测成功
}
