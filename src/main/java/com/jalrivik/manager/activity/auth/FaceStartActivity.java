/*
 * Runs face verification for the member in parameter in three stages: fetch SDK parameters from
 * the server, launch the cloud face SDK, then confirm the result with the server on a background
 * polling thread. A successful SDK result leads to getResult. A failed one forwards the error
 * details and attempt count to FaceResultActivity. checkSum counts startFace calls for this
 * activity instance. isRun is shared between the polling thread and onStop, which ends the loop
 * when the screen stops.
 */
package com.jalrivik.manager.activity.auth;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.jalrivik.manager.databinding.ActivityFaceStartBinding;
import com.jalrivik.manager.domain.model.UserModel;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.ixtaro.etcommon.domain.bean.AuthInfo;
import com.ixtaro.etcommon.domain.bean.AuthParam;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.ServerResponse;
import com.ixtaro.etcommon.domain.model.AuthModel;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ValidClick;

import java.io.IOException;

import retrofit2.Response;

public class FaceStartActivity extends AbstractAuth {
    ActivityFaceStartBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding=ActivityFaceStartBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        binding.btnSubmit.setOnClickListener(v->{
            // ValidClick debounces taps on this button id, so rapid taps do not start parallel
            // verifications.
            if(ValidClick.canClick(v.getId(),2)){
                startFace();
            }
        });//end click
    }//end onCreate

    int checkSum=0;
    /**
     * 从服务器获取人脸识别参数并启动人脸识别
     */
    void startFace() {
        LogUtil.i("开始人脸识别，startFace");
        // Incremented before the request, so the first attempt reports 1; FaceResultActivity
        // offers manual review once the count reaches 3.
        checkSum++;
        AuthModel.faceParameter(mContext, parameter.memberId, new DataCallBack<AuthParam>(mContext) {
            @Override
            public void onResponse(AuthParam data) {
                super.onResponse(data);
                // Without parameters the SDK cannot start, so the user is told and nothing else
                // happens.
                if (data == null) {
                    toast("获取的sdk参数为空");
                    LogUtil.i("faceParameter response 获取的sdk参数为空");
                    return;
                }
                //得到参数
                AuthModel.openCloudFaceService(mContext,parameter.memberId, data, new DataCallBack<WbFaceVerifyResult>(mContext) {
                    @Override
                    public void onResponse(WbFaceVerifyResult result) {
                        super.onResponse(result);
                        if (result != null&&result.isSuccess()) {
                            AuthInfo authInfo=new AuthInfo();
                            // orderNo from the parameter response identifies this verification
                            // when the server is polled.
                            authInfo.orderNo=data.orderNo;
                            authInfo.setAuthParameter(parameter);
                            // LoginUserId stays empty when no current user is cached.
                            if(parameter.isLoginUserAuth()){
                                LoginUser user=UserModel.currentUser(mContext);
                                authInfo.LoginUserId=user!=null?user.id:"";
                            }
                            getResult(authInfo);//二次验证
                        } else {
                            String error = "原因=";
                            Bundle bundle=new Bundle();
                            // Error fields, the attempt count and memberId are added only when the
                            // SDK returned an error; otherwise the result screen receives an empty
                            // bundle and reads FACE_CHECK_NUM as 0.
                            if (result != null&&result.getError()!=null) {
                                bundle.putString("ERROR_DO_MAIN",result.getError().getDomain());
                                bundle.putString("ERROR_CODE",result.getError().getCode());
                                bundle.putString("ERROR_MSG",result.getError().getDesc());

                                bundle.putInt("FACE_CHECK_NUM",checkSum);

                                bundle.putLong("memberId", Long.parseLong(parameter.memberId));
                                error += result.getError().toString();
                            }
                            LogUtil.i("人脸识别失败" + error);
                            next(FaceResultActivity.class,bundle); //失败页面
                        }
                    }

                    @Override
                    public void onFail(ModelException e) {
                        super.onFail(e);
                        LogUtil.i("人脸识别失败" + e.getMessage());
                    }
                });
            }
        });
    }

    /**
     * volatile so the polling thread sees the write from onStop on the main thread.
     */
    volatile boolean isRun=true;
    void getResult(AuthInfo authInfo){
        // Reset on every call so that a new confirmation polls again after an earlier stop.
        isRun=true;
        LogUtil.i("getFaceResult start 向服务器确认核身结果");
        // Created on the main thread here and invoked only through posts to the main looper.
        DataCallBack<Void> callBack=new DataCallBack<Void>(mContext);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An IOException waits 500 ms and retries. An HTTP error or an empty body breaks
                // out to the generic failure. A body with a verdict returns after posting success
                // or failure.
                while (isRun){
                    try{
                        Response<ServerResponse<Object>> result=AuthModel.getFaceResult(authInfo.orderNo);
                        if(result.isSuccessful()){
                            isRun=false;
                            if(result.body()!=null){
                                if(result.body().isSuccess()){
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.i("人脸识别成功");
                                            callBack.onResponse(null);
                                            // Success opens AuthOkActivity and closes this screen.
                                            next(AuthOkActivity.class);
                                            finish();
                                        }
                                    });
                                }else{
                                    // The server's verdict is formatted as "Code: Message" for the
                                    // failure callback.
                                    String msg=String.format("%s: %s",result.body().Code,result.body().Message);
                                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                                        @Override
                                        public void run() {
                                            LogUtil.i("人脸识别失败");
                                            callBack.onFail(new ModelException(msg));
                                        }
                                    });
                                }
                                return;
                            }
                        }
                    }catch (IOException e){
                        LogUtil.i("同步服务器人脸识别失败："+e.getMessage());
                        SystemClock.sleep(500);
                        toast(e.getMessage());
                        continue;
                    }
                    break;
                }

                // Reached after an HTTP error, a missing body, or onStop clearing isRun; reports a
                // generic query failure on the main thread.
                new Handler(Looper.getMainLooper()).post(()->{
                    callBack.onFail(new ModelException("查询失败"));
                });
            }
        }).start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Ends polling at the next loop check; a request already in flight still completes.
        isRun=false;
    }
}
