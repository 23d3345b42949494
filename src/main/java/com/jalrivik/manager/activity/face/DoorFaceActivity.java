package com.jalrivik.manager.activity.face;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalrivik.manager.databinding.DoorfaceActivityBinding;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.presenter.FaceSetPresenter;
import com.ixtaro.etcommon.databinding.FacesetActivityBinding;
import com.ixtaro.etcommon.domain.bean.FaceDev;
import com.ixtaro.etcommon.domain.bean.PhotoBean;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoorFaceActivity extends AbstractListActivity implements FaceSetPresenter.FaceSetListener {
    DoorfaceActivityBinding root;
    FaceSetPresenter presenter;
    FacesetActivityBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = DoorfaceActivityBinding.inflate(getLayoutInflater());
        // The face-set layout is attached inside the root container, so both bindings share one
        // view tree, and the presenter drives the inner one.
        binding = FacesetActivityBinding.inflate(getLayoutInflater(), root.getRoot(), true);
        setContentView(root.getRoot());
        EventBus.getDefault().register(this);


        LoginUser user=UserModel.currentUser(mContext);
        // Without a community, presenter stays null; onEvent checks for that before reloading.
        if(user==null||TextUtils.isEmpty(user.communityId)){
            dialog("请回到首页先选择小区");
            return;
        }
        presenter = new FaceSetPresenter(binding, user.communityId, false, this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public String getMemberId() {
        // Expects a current user to exist when the presenter asks.
        return UserModel.currentUser(mContext).memberId;
    }

    @Override
    public boolean isEnableFace() {
        LoginUser user = UserModel.currentUser(mContext);
        return user != null && user.faceAutoActivate;
    }

    @Override
    public void setEnable(boolean enable) {
        LoginUser user = UserModel.currentUser(mContext);
        // Written back through currentUser(mContext, user) so that later reads of the current user
        // see the new flag.
        user.faceAutoActivate=enable;
        UserModel.currentUser(mContext,user);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        if (EventNotify.isRefresh(DoorFaceActivity.class, bundle)) {
            if (presenter != null) {
                presenter.loadDevs(true, true);
            }
        }
    }

    @Override
    public void bindRoom() {
    }


    @Override
    public void actFaceByBle(FaceDev dev, PhotoBean photoBean) {
        // dev.deviceName fills the %s. Only the confirm button opens binding, and then only for
        // this one device.
        dialog(String.format("手动开通人脸开门功能需要在我们的门禁设备 %s 面前", dev.deviceName), "取消", null, "确定", new AbstractActivity.OnDialogClickListener() {
            @Override
            public void onClick(int which) {
                FaceBindActivity.start(DoorFaceActivity.this, getMemberId(), photoBean.memberFaceUrl, dev);
            }
        });
    }

    @Override
    public void changeFace(ModelCallBack<String> callBack) {
        go(FaceChangeGuideActivity.class, new AbstractActivity.OnActivityResultCallBack() {
            @Override
            public void onResultReturn(Intent data) {
                // The result intent is ignored. The callback gets the package name plus
                // ".manager.fileprovider", e.g. "a.b" gives "a.b.manager.fileprovider".
                callBack.onResponse(DoorFaceActivity.this.getPackageName() + ".manager.fileprovider");
            }

            @Override
            public void onFail(Throwable throwable) {
                callBack.onFail(new ModelException(throwable));
            }
        });
    }

    @Override
    public void activateAll(List<FaceDev> faceDevs, PhotoBean photoBean) {
        // All devices go to one bind screen, which then stays open after success because it only
        // auto-closes for a single device.
        FaceBindActivity.start(this, getMemberId(), photoBean.memberFaceUrl, faceDevs);
    }
}
