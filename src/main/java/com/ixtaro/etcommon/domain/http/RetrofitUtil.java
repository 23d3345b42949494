/*
 * Builds one shared Retrofit client and caches the service proxies created from it. The server
 * URL, the encryption switch and the client type are read from and saved to the SPUtil store named
 * "RetrofitUtil". On the first build, the OkHttp chain gets three interceptors in this order: one
 * adds token and version headers, one AES-encrypts request bodies and decrypts non-JSON responses
 * using a public key fetched from "key/public" and cached in publicKey, and one logs with some
 * headers filtered out. reset drops the singleton and its cached services so the next get or
 * getAPI rebuilds against the new URL.
 */
package com.ixtaro.etcommon.domain.http;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixtaro.etcommon.BaseApplication;
import com.ixtaro.etcommon.EncryptAes;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.etcommon.domain.model.VersionModel;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.toolslib.SPUtil;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求 单例类
 */

public class RetrofitUtil {
    public final static String RELEASE_URL = "https://api.server.example/"; //正式地址
    public final static String MOCK_URL = "http://203.0.113.1:9527/"; //MOCK地址
    public final static String TEST_URL = "http://203.0.113.2:9527/"; //测试地址

    /**
     * Volatile so the double-checked locking in get never hands another thread a partly built
     * instance.
     */
    private static volatile RetrofitUtil instance;
    private Retrofit retrofit = null;
    /**
     * Keyed by service interface class; both getAPI and reset touch it under the same
     * RetrofitUtil.class lock.
     */
    private final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Reloaded from storage by getCurrentUrl, and given a trailing slash by buildClient before
     * use.
     */
    private static volatile String CurrentUrl = RELEASE_URL;
    private static Gson gson;
    private static String cachePath; //缓存目录
    /**
     * True means the encryption interceptor sends requests and returns responses unchanged.
     */
    private static volatile boolean clearHttpRequest; //是否关闭加密

    //是否退出
    public static final AtomicBoolean isLogout = new AtomicBoolean(false);

    public static RetrofitUtil get() {
        if (instance == null) {
            synchronized (RetrofitUtil.class) {
                if (instance == null) {
                    instance = new RetrofitUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Without a context this keeps the last known value, which starts as RELEASE_URL.
     */
    public static String getCurrentUrl() {
        if (BaseApplication.getContext() != null) {
            CurrentUrl = SPUtil.getData(BaseApplication.getContext(), "RetrofitUtil", "serverUrl", RELEASE_URL);
        }
        return CurrentUrl;
    }

    /**
     * Creates each proxy once and reuses it until reset clears the map; an earlier reset makes get
     * build a fresh client here.
     */
    public static synchronized <T> T getAPI(Class<T> service) {
        RetrofitUtil client = get();
        if (client.services.get(service) == null) {
            client.services.put(service, client.getRetrofit().create(service));
        }
        return (T) client.services.get(service);
    }

    /**
     * Serializes any object to JSON and labels the body "application/json".
     */
    public static RequestBody createBody(Object object) {
        if (gson == null) {
            gson = new Gson();
        }
        return RequestBody.create(MediaType.parse("application/json"), gson.toJson(object));
    }

    /**
     * Stores the flag as the string "true" or "false" and changes the in-memory flag only if the
     * save succeeded, so this returns false when there is no context. Turning encryption off also
     * empties the cached key, so a later re-enable fetches a new one.
     */
    public static synchronized boolean httpClear(boolean clear) {
        boolean isSave = false;
        if (BaseApplication.getContext() != null) {
            isSave = SPUtil.saveData(BaseApplication.getContext(), "RetrofitUtil", "clearHttpRequest", clear ? "true" : "false");
        }
        if (isSave) {
            clearHttpRequest = clear;
            if (clearHttpRequest) {
                publicKey.set("");
            }
        }
        return isSave;
    }

    /**
     * Any stored value other than "true", or a missing context, yields false; buildClient calls
     * this so the in-memory flag matches storage when the client is built.
     */
    public static boolean httpClear() {
        if (BaseApplication.getContext() != null) {
            String clearHttp = SPUtil.getData(BaseApplication.getContext(), "RetrofitUtil", "clearHttpRequest", "false");
            if ("true".equals(clearHttp)) {
                clearHttpRequest = true;
            } else {
                clearHttpRequest = false;
            }
        } else {
            clearHttpRequest = false;
        }
        return clearHttpRequest;
    }

    /**
     * An empty stored value also falls back to the default, "USER" when isUser is true and
     * "MANAGER_USER" otherwise.
     */
    public static String clientType(boolean isUser) {
        String local = "";
        if (BaseApplication.getContext() != null) {
            local = SPUtil.getData(BaseApplication.getContext(), "RetrofitUtil", "clientType", isUser ? "USER" : "MANAGER_USER");
        }
        if (StringUtils.isEmptyOrNull(local)) {
            if (isUser) {
                local = "USER";
            } else {
                local = "MANAGER_USER";
            }
        }
        return local;
    }

    public static synchronized boolean clientType(String type) {
        if (BaseApplication.getContext() != null) {
            return SPUtil.saveData(BaseApplication.getContext(), "RetrofitUtil", "clientType", type);
        } else {
            return false;
        }
    }


    /**
     * Only a successful save drops the cached services, the singleton and the public key, so the
     * next request builds a client for the new URL and does not reuse a key fetched from the old
     * server.
     */
    public static synchronized boolean reset(String url) {
        boolean isSave = false;
        if (BaseApplication.getContext() != null) {
            isSave = SPUtil.saveData(BaseApplication.getContext(), "RetrofitUtil", "serverUrl", url);
        }
        if (isSave) {
            if (instance != null) {
                instance.services.clear();
            }
            CurrentUrl = url;
            instance = null;
            publicKey.set("");
        }
        return isSave;
    }

    /**
     * Has effect only if called before the client is built, since the cache is attached only
     * inside buildClient.
     */
    public static void initCache(String cache) {
        cachePath = cache;
    }

    /**
     * buildClient does nothing once retrofit is set, so this returns the same instance until
     * reset.
     */
    public Retrofit getRetrofit() {
        buildClient();
        return retrofit;
    }

    private RetrofitUtil() {
        buildClient();
    }

    /**
     * Logs any parse failure and returns null, which callers treat as "no usable response".
     */
    private <T> ServerResponse<T> convert(String json) {
        if (gson == null) {
            gson = new Gson();
        }
        try {
            Type ptype = new TypeToken<ServerResponse<T>>() {
            }.getType();
            return gson.fromJson(json, ptype);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        return null;
    }

    private static boolean isDebuggable() {
        Context context = BaseApplication.getContext();
        return context != null
                && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Only a JSON object counts; an array or any other text returns false, and the interceptor
     * then treats the body as ciphertext.
     */
    private boolean isJson(String json) {
        try {
            new JSONObject(json);
            return true;
        } catch (JSONException ex) {
            return false;
        }
    }


    /**
     * Runs only while retrofit is null and first reloads the URL and encryption flag from storage.
     */
    private void buildClient() {
        if (retrofit == null) {
            getCurrentUrl();
            httpClear();

            if (!CurrentUrl.endsWith("/")) {
                CurrentUrl += "/";
            }

            OkHttpClient okHttpClient = new OkHttpClient();
            OkHttpClient.Builder builder = okHttpClient.newBuilder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS);
            // The cache limit is 10 * 1024 * 1024 = 10485760 bytes.
            if (!TextUtils.isEmpty(cachePath)) {
                builder.cache(new Cache(new File(cachePath), 10 * 1024 * 1024));//10M缓存目录大小
            }

            //请求头
            builder.addInterceptor(chain -> {
                LoginUser res = BaseUserModel.currentUser(BaseApplication.getContext());
                Request.Builder builder1 = chain.request().newBuilder();
                // The token header is added only for a logged-in user whose token is non-empty.
                if (res != null && !TextUtils.isEmpty(res.token)) {
                    builder1.addHeader("token", res.token);
                }
                builder1.addHeader("version", VersionModel.getVersionName(BaseApplication.getContext()));


                if (isLogout.get()) {
                    chain.call().cancel();//取消网络请求
                    Log.i("RetrofitUtil", "已退出，取消网终请求");
                }
                return chain.proceed(builder1.build());
            });

            //数据加密
            builder.addInterceptor(chain -> {
                Request request = chain.request();
                if (clearHttpRequest) { //开关未打开，不进行内容加密
                    return chain.proceed(request);
                }
                // count caps the attempts at three; the loop repeats only while the key is still
                // empty, including after a key error clears it.
                int count = 0;
                do {
                    count++;
                    if (StringUtils.isEmptyOrNull(publicKey.get())) {
                        // This call continues from the current interceptor, so the key request
                        // carries no token, version or sign header.
                        Response res = chain.proceed(new Request.Builder().url(CurrentUrl + "key/public").build());
                        if (res.body() != null) {
                            ServerResponse<String> serverResponse = convert(res.body().string());
                            // The key is kept, trimmed, only from a successful response whose Data
                            // is non-null.
                            if (serverResponse != null && serverResponse.isSuccess() && serverResponse.Data != null)
                                publicKey.set(serverResponse.Data.trim());
                        }
                    }
                    if (StringUtils.isNotEmptyAndNull(publicKey.get())) {
                        // A new IV is made for each attempt, and the same IV decrypts that
                        // attempt's response.
                        byte[] iv = EncryptAes.getIV();
                        String sign = EncryptAes.sign(publicKey.get());
                        Response response;
                        Request encrypted;
                        if (request.body() != null) {
                            Buffer buffer = new Buffer();
                            request.body().writeTo(buffer);
                            // An empty body is sent as is, but still with the sign header.
                            if (buffer.size() > 0L) {
                                byte[] bytes = EncryptAes.encrypt(buffer.readByteArray(), iv);
                                encrypted = request.newBuilder().addHeader("sign", sign).method(
                                        request.method(), RequestBody.create(request.body().contentType(), bytes)
                                ).build();
                            } else {
                                encrypted = request.newBuilder().addHeader("sign", sign).build();
                            }
                        } else {
                            encrypted = request.newBuilder().addHeader("sign", sign).build();
                        }
                        response = chain.proceed(encrypted);


                        // Peeking copies the body and leaves the original unread, so a JSON
                        // response can be returned untouched.
                        ResponseBody peekBody = response.peekBody(Long.MAX_VALUE); // 其中参数的意思是读取之后的多少个字节，但是我们这里只是查看，所以设置最大值就行，
                        String content = peekBody.string();
                        // A JSON body is taken as plaintext; anything else is decrypted with this
                        // attempt's IV.
                        boolean notJson = !isJson(content);
                        if (notJson) {
                            content = EncryptAes.decrypt(content, iv);
                        }
                        if (StringUtils.isNotEmptyAndNull(content)) {
                            ServerResponse<String> resp = convert(content);
                            // On code 19 the key is cleared and the response closed, and continue
                            // goes to the loop test, which is still true; for example, a key error
                            // on attempt 1 makes attempt 2 fetch a new key and resend.
                            if (resp != null && resp.Code == ServerCodeConstant.ETHttpCodePublicKeyError) {
                                synchronized (RetrofitUtil.class) {
                                    publicKey.set("");
                                }
                                response.close();
                                continue;
                            }
                        }
                        // Plain JSON responses are returned unchanged.
                        if (!notJson) {
                            return response;
                        }
                        response.close();
                        // The decrypted text replaces the body and keeps the original content
                        // type.
                        return response.newBuilder().body(
                                ResponseBody.create(peekBody.contentType(), content)
                        ).build();
                    }
                } while (count < 3 && StringUtils.isEmptyOrNull(publicKey.get()));
                // Reached when no key could be fetched in three tries, or after a third key error;
                // the original request is then sent unencrypted and without a sign header.
                return chain.proceed(request);
            });

            //log 拦截器
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(this::log);
            // Full bodies are logged only in debuggable builds; otherwise only request and
            // response lines are logged.
            interceptor.setLevel(isDebuggable() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(interceptor);

            OkHttpClient basicClient = builder.build();

            Retrofit build = new Retrofit.Builder()
                    .baseUrl(TextUtils.isEmpty(CurrentUrl) ? "http://www.*.*" : CurrentUrl)
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(basicClient)
                    .build();

            retrofit = build;
        }
    }

    /**
     * check network
     *
     * @param context android context
     * @return true:network in connected state<p>false:network off</p>
     */
    public static boolean isNetworkAvailable(Context context) {
        // Returns false when the connectivity service is missing or when there is no connected
        // active network.
        ConnectivityManager connectivity = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity == null) {
            return false;
        } else {
            // get active network info
            NetworkInfo info = connectivity.getActiveNetworkInfo();
            if (info != null && info.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns an empty string until a client has been built.
     */
    public String getBaseUrl() {
        if (retrofit != null)
            return retrofit.baseUrl().host() + retrofit.baseUrl().port();
        return "";
    }

    /**
     * Shared by every request thread; an empty string means no key is held and the next encrypted
     * request must fetch one.
     */
    private static final AtomicReference<String> publicKey = new AtomicReference<>("");

    /**
     * 过滤部分请求头后输出日志
     *
     * @param message 日志内容
     */
    void log(String message) {
        // Drops empty messages and header lines with the listed prefixes; the checks are
        // case-sensitive, which is why several headers appear in both casings.
        if (TextUtils.isEmpty(message)) return;
        if (message.startsWith("token:")) {
            return;
        }
        if (message.startsWith("vary:")) {
            return;
        }
        if (message.startsWith("date:")) {
            return;
        }
        if (message.startsWith("Date:")) {
            return;
        }
        if (message.startsWith("Content-Length:")) {
            return;
        }
        if (message.startsWith("Keep-Alive:")) {
            return;
        }
        if (message.startsWith("content-type:")) {
            return;
        }
        if (message.startsWith("Content-Type:")) {
            return;
        }
        if (message.startsWith("Transfer-Encoding:")) {
            return;
        }
        if (message.startsWith("Connection:")) {
            return;
        }

        if (message.startsWith("Vary:")) {
            return;
        }
        // Every other line is logged at verbose level under the tag "okhttp_local".
        Log.v("okhttp_local", message);
    }


}
