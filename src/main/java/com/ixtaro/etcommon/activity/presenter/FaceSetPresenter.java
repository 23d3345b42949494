/*
 * Runs the face-unlock settings screen. It shows the member's face photo and its review state, an
 * auto-activate switch, and the community's face devices; each device can be opened, closed, or
 * handed to the listener for a Bluetooth push. The constructor wires every view and calls
 * loadDevs, which puts the photo into photoBean and the device list into the adapter. Most server
 * actions end by calling loadDevs again to redraw the screen. photoBean gates both Bluetooth paths
 * through hasPhoto, and failCount is sent with each photo change.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.databinding.FacesetActivityBinding;
import com.ixtaro.etcommon.domain.bean.FaceDev;
import com.ixtaro.etcommon.domain.bean.PhotoBean;
import com.ixtaro.etcommon.domain.bean.ServerListResult;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.ServerCodeConstant;
import com.ixtaro.etcommon.domain.model.BaseRoomModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 人脸开门设置：人脸照片及更换、自动开通开关、设备列表（开通/关闭、蓝牙下发）
 */
public class FaceSetPresenter {

    /**
     * These are callbacks to the hosting screen, which owns the member id, the stored
     * auto-activate flag, room binding, the Bluetooth push and picking a photo source.
     */
    public interface FaceSetListener {
        String getMemberId();

        boolean isEnableFace();

        void setEnable(boolean enable);

        void bindRoom();

        void actFaceByBle(FaceDev dev, PhotoBean photoBean);

        void changeFace(ModelCallBack<String> callBack);

        void activateAll(List<FaceDev> devs, PhotoBean photoBean);
    }

    final BaseActivity mContext;
    final String communityId;
    /**
     * When true, an empty device list asks the listener to bind a room first.
     */
    final boolean needBindRoom;
    final FaceSetListener listener;
    final ImageView imgHead;
    final TextView tvState;
    final CompoundButton ckbAuto;
    final RecyclerView rcyList;
    final CommonAdapter<FaceDev> adapter;
    /**
     * This stays null until getPhotoStatus answers, and is then set to whatever that call returns,
     * null included.
     */
    PhotoBean photoBean;
    /**
     * Rejected photo changes in this screen, sent with the next change.
     */
    int failCount = 0;

    public FaceSetPresenter(FacesetActivityBinding binding, String communityId, boolean needBindRoom, FaceSetListener listener, BaseActivity act) {
        this.mContext = act;
        this.communityId = communityId;
        this.needBindRoom = needBindRoom;
        this.listener = listener;
        View root = binding.getRoot();
        imgHead = root.findViewById(R.id.imgHead);
        tvState = root.findViewById(R.id.tvState);
        ckbAuto = root.findViewById(R.id.ckb);
        rcyList = root.findViewById(R.id.rcyList);

        adapter = new CommonAdapter<FaceDev>(act, android.R.layout.simple_list_item_2, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, FaceDev dev, int position) {
                holder.setText(android.R.id.text1, dev.deviceName);
                holder.setText(android.R.id.text2, dev.getActivateStatusStr());
            }
        };
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                // The click goes to the item at that position in the adapter's current data, which
                // each loadDevs replaces.
                onDevClick(adapter.getDatas().get(position));
            }
        });
        // The switch starts from the listener's stored value, and setAutoActivate puts it back if
        // the server refuses.
        ckbAuto.setChecked(listener.isEnableFace());
        // A click listener is used rather than a checked-change listener, so the setChecked calls
        // here and in setAutoActivate send no request.
        ckbAuto.setOnClickListener(v -> setAutoActivate(ckbAuto.isChecked()));
        // changeFace hands back an authority string, which takePhoto passes on to selectImage.
        root.findViewById(R.id.tvEdit).setOnClickListener(v -> listener.changeFace(new DataCallBack<String>() {
            @Override
            public void onResponse(String authority) {
                super.onResponse(authority);
                takePhoto(authority);
            }
        }));
        root.findViewById(R.id.tvSubmit).setOnClickListener(v -> {
            List<FaceDev> devs = new ArrayList<>();
            for (FaceDev dev : adapter.getDatas()) {
                // activateStatus 1 is the state that onDevClick treats as granted but not yet
                // pushed, and only such devices go to activateAll.
                if (dev.activateStatus == 1) {
                    devs.add(dev);
                }
            }
            if (devs.isEmpty()) {
                mContext.toast("没有待下发人脸的设备");
            } else if (hasPhoto()) {
                listener.activateAll(devs, photoBean);
            }
        });

        rcyList.setLayoutManager(new LinearLayoutManager(act));
        rcyList.setAdapter(adapter);
        loadDevs(true, true);
    }

    boolean hasPhoto() {
        if (photoBean == null || TextUtils.isEmpty(photoBean.memberFaceUrl)) {
            mContext.toast("请先上传人脸照片");
            return false;
        }
        return true;
    }

    /**
     * Loads the face devices of the community (one page of up to 100) and, with refresh, the
     * member's face photo as well.
     */
    public void loadDevs(boolean showLoading, boolean refresh) {
        String memberId = listener.getMemberId();
        if (refresh) {
            BaseRoomModel.getPhotoStatus(communityId, memberId, new DataCallBack<PhotoBean>() {
                @Override
                public void onResponse(PhotoBean data) {
                    super.onResponse(data);
                    showPhoto(data);
                }
            });
        }
        // The callback gets the activity only when showLoading is set; the reloads after an action
        // pass false and so pass null.
        BaseRoomModel.FaceDev(communityId, memberId, 1, 100, null, new DataCallBack<ServerListResult<FaceDev>>(showLoading ? mContext : null) {
            @Override
            public void onResponse(ServerListResult<FaceDev> data) {
                super.onResponse(data);
                // A null answer or null records counts as an empty list, so the adapter is cleared
                // and, when needBindRoom is set, the listener is asked to bind a room.
                List<FaceDev> devs = data != null && data.records != null ? data.records : Collections.emptyList();
                adapter.replaceAll(devs);
                if (devs.isEmpty() && needBindRoom) {
                    listener.bindRoom();
                }
            }
        });
    }

    void showPhoto(PhotoBean data) {
        photoBean = data;
        // photoBean has already been replaced at this point, so a missing URL also makes hasPhoto
        // refuse from now on.
        if (data == null || TextUtils.isEmpty(data.memberFaceUrl)) {
            tvState.setText("未上传人脸照片");
            return;
        }
        Glide.with(mContext).load(data.memberFaceUrl).into(imgHead);
        // An authStatus of 0 shows the under-review notice; any other value clears the text.
        tvState.setText(data.authStatus == 0 ? "更换的照片审核中" : "");
    }

    void setAutoActivate(boolean enable) {
        BaseRoomModel.autoActivate(listener.getMemberId(), enable, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void data) {
                super.onResponse(data);
                // The listener's stored flag changes only after the server accepts the change.
                listener.setEnable(enable);
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                // The switch is reset to the opposite of enable, which is the value it had before
                // the click.
                ckbAuto.setChecked(!enable);
            }
        });
    }

    /**
     * A granted face that the device does not hold yet can be pushed by Bluetooth or closed; any
     * other device is offered the opposite of its current grant.
     */
    void onDevClick(FaceDev dev) {
        if (dev.activateStatus == 1) {
            // The first button revokes the grant, and the second hands the device to the listener
            // only once a photo exists.
            mContext.dialog(dev.deviceName + "：待下发人脸", "关闭", which -> actFace(dev, false), "蓝牙下发", which -> {
                if (hasPhoto()) {
                    listener.actFaceByBle(dev, photoBean);
                }
            });
        } else {
            // For example, an activated device offers closing (enable is false), and one that is
            // not activated offers opening.
            boolean enable = !dev.isActivated();
            mContext.dialog(String.format("%s该设备（%s）的人脸开门？", enable ? "开通" : "关闭", dev.deviceName), "取消", null,
                    enable ? "开通" : "关闭", which -> actFace(dev, enable));
        }
    }

    void actFace(FaceDev dev, boolean enable) {
        // actFace takes a list of ids, so the single device is sent as a one-element list.
        List<String> ids = new ArrayList<>();
        ids.add(dev.deviceId);
        BaseRoomModel.actFace(communityId, listener.getMemberId(), enable, ids, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void data) {
                super.onResponse(data);
                mContext.toast(enable ? "已开通，可在设备前蓝牙下发人脸" : "已关闭");
                // Reloads without the loading view and without fetching the photo again, so the
                // list shows the new activateStatus.
                loadDevs(false, false);
            }
        });
    }

    void takePhoto(String authority) {
        mContext.selectImage(authority, false, true, new ModelCallBack<Uri>() {
            @Override
            public void onResponse(Uri uri) {
                // A null uri, or bytes that are missing or empty, stops here with a toast;
                // otherwise the bytes go to the server as a Base64 string.
                byte[] data = uri == null ? null : UriUtils.uri2Bytes(uri);
                if (data == null || data.length == 0) {
                    mContext.toast("获取照片失败");
                    return;
                }
                changeFace(EncodeUtils.base64Encode2String(data));
            }

            @Override
            public void onFail(ModelException e) {
                mContext.toast(e.getMessage());
            }
        });
    }

    void changeFace(String faceBase64) {
        // failCount is sent as it stands before this attempt, and it only grows on the two
        // rejection codes below.
        BaseRoomModel.changeFace(listener.getMemberId(), faceBase64, failCount, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void data) {
                super.onResponse(data);
                mContext.toast("人脸照片更换成功");
                loadDevs(false, true);
            }

            @Override
            public void onFail(ModelException e) {
                // This error code counts as success: onFailNoToast runs in place of super.onFail,
                // and the success toast is shown instead.
                if (e.errCode == ServerCodeConstant.ETHttpCodeChangeFaceManualSuccess) {
                    onFailNoToast(e);
                    mContext.toast("人脸照片更换成功");
                    loadDevs(false, true);
                } else if (e.errCode == ServerCodeConstant.ETHttpCodeChangeFaceFai1
                        || e.errCode == ServerCodeConstant.ETHttpCodeChangeFaceFailMore) {
                    // Both rejection codes send the photo to manual review, so the count goes up
                    // for the next change and the photo state is loaded again.
                    onFailNoToast(e);
                    failCount++;
                    mContext.dialog(e.getMessage() + "，照片已提交人工审核，请耐心等待");
                    loadDevs(false, true);
                } else {
                    // Any other code gets DataCallBack's default failure handling.
                    super.onFail(e);
                }
            }
        });
    }
}
