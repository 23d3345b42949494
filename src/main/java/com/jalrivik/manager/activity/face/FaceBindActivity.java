package com.jalrivik.manager.activity.face;

import android.os.Bundle;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.DoorFacePresenter;
import com.ixtaro.etcommon.databinding.FaceBindActivityBinding;
import com.ixtaro.etcommon.domain.bean.FaceDev;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class FaceBindActivity extends BaseActivity {
    FaceBindActivityBinding root;
    /**
     * Handed over from start() rather than through the Bundle. It is shared by all instances, and
     * each start replaces its contents.
     */
    static List<FaceDev> devices = new ArrayList<>();
    DoorFacePresenter presenter;

    public static void start(AbstractActivity activity, String memberId, String headUrl, FaceDev device) {
        Bundle bd = new Bundle();
        bd.putString("memberId", memberId);
        bd.putString("headUrl", headUrl);
        // Cleared first, so a launch never carries over devices from an earlier call.
        devices.clear();
        devices.add(device);
        activity.go(FaceBindActivity.class, bd);


    }

    public static void start(AbstractActivity activity, String memberId, String headUrl, List<FaceDev> devs) {
        Bundle bd = new Bundle();
        devices.clear();
        devices.addAll(devs);
        bd.putString("memberId", memberId);
        bd.putString("headUrl", headUrl);
        activity.go(FaceBindActivity.class, bd);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        root = FaceBindActivityBinding.inflate(getLayoutInflater());
        setContentView(root.getRoot());
        root.topBar.setBackgroundResource(R.color.mgr_topBar);
        root.topBar.getBackView().setImageResource(R.mipmap.back);
        root.topBar.getCentreView().setTextColor(getColor(R.color.mgr_topBarTitle));
        root.topBar.getRightView().setTextColor(getColor(R.color.mgr_topBarTitle));
        Bundle bd = getIntent().getExtras();
        if (bd != null) {
            String memberId = bd.getString("memberId");
            String headUrl = bd.getString("headUrl");
            presenter = new DoorFacePresenter(this,headUrl,new DoorFacePresenter.FaceActivateListener(){
                @Override
                public void onActivateOk() {
                    // Tells DoorFaceActivity to reload its device list.
                    EventNotify.refresh(FaceBindActivity.class.getName(), DoorFaceActivity.class);
                    // With one device, a success closes the screen; with several, it stays open.
                    if(devices.size()==1){
                        finish();
                    }
                }
            });
            presenter.initView(root, devices, memberId);
            root.topBar.getRightView().setOnClickListener(v -> {
               // The right button re-runs initView, but it is refused while a Bluetooth face push
               // is still running.
               if(presenter.isRun()){
                   toast("蓝牙下发人脸正在执行，请等待");
                   return;
               }
                presenter.initView(root, devices, memberId);
            });


        } else {
            dialog("缺参数");
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is null when the extras were missing.
        if (presenter != null) {
            presenter.release();
        }
    }
}
