/*
 * Pushes a member's face feature to a list of devices over Bluetooth, one device at a time, and
 * shows each device's progress in a list. initView fills three parallel lists (devs, states, msgs)
 * and calls start. start asks for Bluetooth permission and then calls next. next takes the first
 * WAIT entry, fetches the feature and scans for the device on an IO thread, and push then writes
 * the feature and reports success to the server. Every outcome calls next again. The run flag
 * keeps to one chain at a time and is cleared when no WAIT entry is left, when permission fails,
 * or by release.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.bumptech.glide.Glide;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.bledev.bean.ProgressCall;
import com.ixtaro.bledev.sync.locker.SyncECLocker;
import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.databinding.FaceBindActivityBinding;
import com.ixtaro.etcommon.domain.bean.FaceDev;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 蓝牙下发人脸：依次连接每台设备，写入成员的人脸特征，成功后上报服务器
 */
public class DoorFacePresenter {

    public interface FaceActivateListener {
        void onActivateOk();
    }

    /**
     * These are the states kept per device in states; next always works on the lowest index still
     * at WAIT, so the list is worked from top to bottom.
     */
    static final int WAIT = 0, RUNNING = 1, OK = 2, FAIL = 3;

    final BaseActivity mContext;
    final String headUrl;
    final FaceActivateListener listener;
    /**
     * Created on the first next call and reused for every device after that; push and release
     * disconnect it.
     */
    SyncECLocker locker;
    /**
     * devs, states and msgs are parallel lists: index i of each describes the same device, and
     * initView refills all three to the same size.
     */
    final List<FaceDev> devs = new ArrayList<>();
    final List<Integer> states = new ArrayList<>();
    final List<String> msgs = new ArrayList<>();
    CommonAdapter<FaceDev> adapter;
    TextView tvContent;
    String memberId;
    /**
     * True while a push chain is going: start refuses to begin a second chain, and onSuccess drops
     * a scan result that arrives after release has cleared it.
     */
    volatile boolean run = false;

    public DoorFacePresenter(BaseActivity act, String headUrl, FaceActivateListener listener) {
        this.mContext = act;
        this.headUrl = headUrl;
        this.listener = listener;
    }

    public boolean isRun() {
        return run;
    }

    /**
     * Shows the devices and starts pushing to them one by one; calling it again starts over.
     */
    public void initView(FaceBindActivityBinding binding, List<FaceDev> devices, String memberId) {
        this.memberId = memberId;
        View root = binding.getRoot();
        binding.topBar.getCentreView().setText("蓝牙下发人脸");
        binding.topBar.getRightView().setText("重新下发");
        tvContent = root.findViewById(R.id.tvContent);
        ImageView imgHead = root.findViewById(R.id.imgHead);
        if (!TextUtils.isEmpty(headUrl)) {
            Glide.with(mContext).load(headUrl).into(imgHead);
        }
        devs.clear();
        devs.addAll(devices);
        states.clear();
        msgs.clear();
        for (int i = 0; i < devs.size(); i++) {
            states.add(WAIT);
            msgs.add("等待下发");
        }
        // The adapter and its list are wired only once, so a second initView only replaces the
        // data and does not add a second click listener.
        if (adapter == null) {
            adapter = new CommonAdapter<FaceDev>(mContext, android.R.layout.simple_list_item_2, new ArrayList<>()) {
                @Override
                protected void convert(ViewHolder holder, FaceDev dev, int position) {
                    holder.setText(android.R.id.text1, dev.deviceName);
                    holder.setText(android.R.id.text2, msgs.get(position));
                }
            };
            // A failed device is retried by tapping it once the run has ended.
            adapter.setOnItemClickListener(new AbstractItemClick() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    super.onItemClick(view, holder, position);
                    if (!run && states.get(position) == FAIL) {
                        setState(position, WAIT, "等待下发");
                        start();
                    }
                }
            });
            RecyclerView rcyList = root.findViewById(R.id.rcyList);
            rcyList.setLayoutManager(new LinearLayoutManager(mContext));
            rcyList.setAdapter(adapter);
        }
        // The adapter gets devs, and convert pairs each row with msgs at the same position.
        adapter.replaceAll(devs);
        start();
    }

    void start() {
        if (run) {
            return;
        }
        // In this case run stays false and no state changes, so a later initView with data can
        // start again.
        if (TextUtils.isEmpty(memberId) || devs.isEmpty()) {
            tvContent.setText("缺少成员或设备信息");
            return;
        }
        run = true;
        tvContent.setText("请站在设备前，保持蓝牙开启");
        PermissionModel.requestBle(mContext, "蓝牙下发人脸需要蓝牙和定位权限", new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void data) {
                next();
            }

            @Override
            public void onFail(ModelException e) {
                // The states are left as they were, so a later start or initView picks up the WAIT
                // entries again.
                run = false;
                tvContent.setText(e.getMessage());
                adapter.notifyDataSetChanged();
            }
        });
    }

    void setState(int index, int state, String msg) {
        states.set(index, state);
        msgs.set(index, msg);
        adapter.notifyItemChanged(index);
    }

    /**
     * Pushes to the next waiting device, or ends the run when none is left.
     */
    void next() {
        if (!run) {
            return;
        }
        // For example, states [OK, FAIL, WAIT] gives index 2, while [OK, FAIL] gives -1 and ends
        // the run with the partial-failure message.
        int index = states.indexOf(WAIT);
        if (index < 0) {
            run = false;
            tvContent.setText(states.contains(FAIL) ? "部分设备下发失败，点击设备重试" : "人脸下发完成");
            adapter.notifyDataSetChanged();
            return;
        }
        FaceDev dev = devs.get(index);
        setState(index, RUNNING, "连接设备中");
        if (locker == null) {
            locker = new SyncECLocker(mContext);
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Pair<IxtaRoBleDevice, String>>() {
            @Override
            public Pair<IxtaRoBleDevice, String> doInBackground() throws Throwable {
                // The server lookup and the scan for dev.mac both block, which is why they run on
                // the IO thread; any exception thrown here reaches onFail, and its message is
                // shown on the row.
                String feature = BaseMemberModel.faceFeature(memberId, dev.deviceId);
                if (TextUtils.isEmpty(feature)) {
                    throw new ModelException("未获取到人脸特征");
                }
                IxtaRoBleDevice ble = locker.scan(8000, dev.mac);
                if (ble == null) {
                    throw new ModelException("未扫描到设备，请靠近设备");
                }
                return new Pair<>(ble, feature);
            }

            @Override
            public void onSuccess(Pair<IxtaRoBleDevice, String> result) {
                // Once release has cleared run, a late scan result is dropped and no push starts.
                if (run) {
                    push(index, dev, result.first, result.second);
                }
            }

            @Override
            public void onFail(Throwable t) {
                // next returns at once if run was cleared in the meantime, so a failure after
                // release only marks the row.
                setState(index, FAIL, t.getMessage());
                next();
            }
        });
    }

    void push(int index, FaceDev dev, IxtaRoBleDevice ble, String feature) {
        // This is whole seconds since the epoch cast to int, passed to pushFace as the time
        // version; for example, 12,345,678 ms gives 12345.
        int timeVer = (int) (System.currentTimeMillis() / 1000);
        // The feature string is sent as its bytes in the platform default charset.
        locker.pushFace(ble, memberId, false, feature.getBytes(), timeVer, new ProgressCall<Void, Pair<String, Object>>() {
            @Override
            public void onProgress(Pair<String, Object> progress) {
                if ("pushing".equals(progress.first)) {
                    // Only "pushing" progress updates the row, and second is cast to Float; for
                    // example, 42.6 is shown rounded as 43%.
                    setState(index, RUNNING, String.format("下发中 %.0f%%", (Float) progress.second));
                }
            }

            @Override
            public void onResponse(Void response) {
                // The device link is closed before the server report, so if the report fails, the
                // device is already written but the row still goes to FAIL.
                locker.disConnect();
                BaseMemberModel.pushFaceOk(dev.deviceId, memberId, new DataCallBack<Void>() {
                    @Override
                    public void onResponse(Void data) {
                        super.onResponse(data);
                        setState(index, OK, "下发成功");
                        // The listener hears about each device that succeeds, so it can be called
                        // several times in one run.
                        listener.onActivateOk();
                        next();
                    }

                    @Override
                    public void onFail(ModelException e) {
                        super.onFail(e);
                        setState(index, FAIL, "设备已写入，上报失败：" + e.getMessage());
                        next();
                    }
                });
            }

            @Override
            public void onFail(ModelException e) {
                // The locker may report one failure twice; only the first one counts.
                if (states.get(index) != RUNNING) {
                    return;
                }
                locker.disConnect();
                setState(index, FAIL, e.getMessage());
                next();
            }
        });
    }

    public void release() {
        // Clearing run makes next and the scan's onSuccess stop the chain.
        run = false;
        if (locker != null) {
            locker.disConnect();
        }
    }
}
