/*
 * Profile screen for the signed-in user. It shows avatar, nickname, id, sex and birthday, and lets
 * the user change the nickname or the avatar. Every shown value is read from UserModel.currentUser
 * through user(), and initData re-reads it after each change. A nickname edit goes through
 * InputActivity and then UserModel.updateUser. An avatar edit chains a permission request, image
 * selection, the image editor, Base64 encoding and the same update call, and each step starts only
 * from the previous step's success callback.
 */
package com.jalrivik.manager.activity.set;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.InputActivity;
import com.jalrivik.manager.databinding.SetMyActivityBinding;
import com.jalrivik.manager.domain.model.MemberModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.Base64Util;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.HashMap;
import java.util.Map;

import me.minetsh.imaging.IMGEditActivity;

public class SetMyActivity extends BaseActivity {

    SetMyActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SetMyActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initViewEvent();
    }

    private void initViewEvent() {
        // The bundle is built once, when listeners are set up, so InputActivity is prefilled with
        // the nickname as it was at that moment.
        Bundle b = new Bundle();
        b.putString("text", user().nickName);
        binding.relativeName.setOnClickListener(v -> go(InputActivity.class, b, new AbstractActivity.OnActivityResultCallBack() {
            @Override
            public void onResultReturn(Intent data) {
                if (data != null) {
                    String input = data.getStringExtra("input");
                    // An empty or missing input leaves both the local user and the server
                    // untouched.
                    if (!TextUtils.isEmpty(input)) {
                        // The local user is changed and the views are redrawn before the request
                        // is sent. initData runs again when the server responds.
                        user().setUserName(input);
                        initData();
                        Map<String, String> params = new HashMap<>();
                        params.put("nickName", user().getUserName());
                        UserModel.updateUser(mContext, params, new DataCallBack<LoginUser>(mContext) {
                            @Override
                            public void onResponse(LoginUser res) {
                                super.onResponse(res);
                                initData();
                                toast("修改成功");
                            }
                        });
                    }
                }

            }

            @Override
            public void onFail(Throwable e) {

            }
        }));
        binding.relativeHead.setOnClickListener(v -> {
            requestPermission(new DataCallBack<Void>() {
                @Override
                public void onResponse(Void res) {
                    // The FileProvider authority is derived from the package name. For example,
                    // package "a.b" gives "a.b.manager.fileprovider".
                    String authority = getPackageName() + ".manager.fileprovider";
                    selectImage(authority, true, new ModelCallBack<Uri>() {
                        @Override
                        public void onResponse(Uri uri) {
                            if (uri == null) {
                                toast("选择图片失败，没有路径");
                            } else {
                                Intent i = new Intent(mContext, IMGEditActivity.class);
                                // The editor receives the source image under "IMAGE_URI" and
                                // reports the edited file's path under "path".
                                i.putExtra("IMAGE_URI", uri);
                                go(i, new AbstractActivity.OnActivityResultCallBack() {
                                    @Override
                                    public void onResultReturn(Intent data) {
                                        String path = data.getStringExtra("path");
                                        if (TextUtils.isEmpty(path)) {
                                            toast("图片路径缺失");
                                        } else {
                                            Map<String, String> params = new HashMap<>();
                                            // The avatar is sent inline, as Base64 text of the
                                            // edited file, inside the same string map used for the
                                            // nickname.
                                            params.put("headPortrait", Base64Util.imageToBase64(path));
                                            UserModel.updateUser(mContext, params, new DataCallBack<LoginUser>(mContext) {
                                                @Override
                                                public void onResponse(LoginUser res) {
                                                    super.onResponse(res);
                                                    toast("修改成功");
                                                    initData();
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onFail(Throwable e) {

                                    }
                                });

                            }
                        }

                        // A failed image selection and a denied permission both end in a toast
                        // showing the exception message.
                        @Override
                        public void onFail(ModelException e) {
                            toast(e.getMessage());
                        }
                    });
                }

                @Override
                public void onFail(ModelException e) {
                    toast(e.getMessage());
                }
            });
        });
    }

    /**
     * Fills the header views from the current user. The sex text comes back through a callback
     * from MemberModel, so it may appear after the other fields. If that lookup fails, the failure
     * is only logged and the sex view keeps its previous text.
     */
    private void initData() {
        //显示头像跟名称
        GlideUtil.showCircleImage(user().getHeadPic(), binding.imageviewHead, R.mipmap.user_ic_3, mContext);
        binding.textName.setText(user().nickName);
        // String.valueOf turns the id into text. An int passed straight to setText would be looked
        // up as a string resource id.
        binding.textEtnum.setText(String.valueOf(user().etId));
        MemberModel.getSexStr(user().sex, new DataCallBack<String>() {
            @Override
            public void onResponse(String res) {
                super.onResponse(res);
                binding.textSex.setText(res);
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                LogUtil.i(e.getMessage());
            }
        });
        binding.tvBirthday.setText(user().userBirthday);
    }

    /**
     * Adapts PermissionModel's camera request to the caller's callback. Success is passed on as
     * onResponse(null) and failure is passed through unchanged.
     */
    void requestPermission(ModelCallBack<Void> callBack) {
        PermissionModel.requestCamera(this, "更换头像，需要申请摄像头和读取相册权限", new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void res) {
                callBack.onResponse(null);
            }

            @Override
            public void onFail(ModelException e) {
                callBack.onFail(e);
            }
        });
    }

    /**
     * Looks the user up on every call instead of caching it, so each read sees the latest stored
     * user.
     */
    LoginUser user() {
        return UserModel.currentUser(mContext);
    }
}
