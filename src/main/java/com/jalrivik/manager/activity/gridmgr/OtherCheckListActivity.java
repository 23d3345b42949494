/*
 * Lists the other residents of one room who still await verification, leaving out the resident
 * this screen was opened for, and lets a manager open each one for checking. onResume reads the
 * "resident" extra into shared fields, fills the header and calls loadData, which queries by
 * community, building and room and fills the adapter. Rows open CheckFamilyActivity, whose results
 * come back as EventBus Bundle events that drop rows. When no rows remain the screen finishes. The
 * fields must be set by onResume before loadData or the row click handlers use them.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityOtherCheckListBinding;
import com.jalrivik.manager.databinding.AdapterGridMgrBinding;
import com.jalrivik.manager.domain.bean.ActualRoomUser;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.jalrivik.manager.domain.http.MemberApi;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherCheckListActivity extends BaseActivity {

    ActivityOtherCheckListBinding binding;
    ResidentAdapter adapter;
    /**
     * Filled in onResume from the intent's resident and read by loadData, onEvent and the
     * adapter's click handlers; they stay null until a resident has arrived.
     */
    String buildingName, communityId, buildingId, roomId, verificationId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityOtherCheckListBinding.inflate(getLayoutInflater());
        // Registered here and unregistered in onDestroy, so events still arrive while another
        // screen such as CheckFamilyActivity sits on top.
        EventBus.getDefault().register(this);
        setContentView(binding.getRoot());
        adapter = new ResidentAdapter(this);
        // loadData is handed to the list helper as its callback, so any reload it triggers uses
        // the same query fields as the resume path.
        AbstractListActivity.bindGroupRecyclerview(this, binding.rcyList, adapter, this::loadData, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onResume reads getIntent(), so replacing it here makes a relaunch show the new resident
        // instead of the first one.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once in onCreate, so returning to the screen re-reads
        // the resident and reloads the list.
        ResidentUnAuth resident = (ResidentUnAuth) getIntent().getSerializableExtra("resident");
        if (resident != null) {
            communityId = resident.communityId;
            buildingId = resident.buildingId;
            roomId = resident.roomId;
            buildingName = resident.buildingName;
            verificationId = resident.verificationId;
            LoginUser user = LoginUser.current(this);
            String communityName = user != null && user.communityName != null ? user.communityName : "";
            String storeyName = StringUtils.isNotEmptyAndNull(resident.storeyName) ? resident.storeyName : "";
            String roomName = StringUtils.isNotEmptyAndNull(resident.roomName) ? resident.roomName : "";
            if(StringUtils.isNotEmptyAndNull(resident.address)){
                binding.tvBuild.setText(resident.address);
            }else{
                // Parts are joined with no separator, e.g. community "A", building "B1", storey
                // "3", room "301" gives "AB13301"; a missing part becomes an empty string.
                binding.tvBuild.setText(communityName + StringUtils.removeNull(buildingName, "") + storeyName + roomName);
            }
            loadData();
        } else {
            // Without a resident there is no room to query, so the screen closes.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(Bundle args) {
        if (args == null) return;
        // Only bundles whose "from" equals CheckFamilyActivity's class name are handled; other
        // Bundle events posted on the bus are ignored.
        if (args.getString("from", "").equals(CheckFamilyActivity.class.getName())) {
            String result = args.getString("result", "");
            ResidentUnAuth resident = (ResidentUnAuth) args.getSerializable("resident");
            if (resident != null) {
                // "remove" always drops the matching row and closes the screen once the list is
                // empty.
                if (result.equals("remove")) {
                    adapter.remove(resident.verificationId);
                    if (adapter.getItemCount() <= 0) {
                        finish();
                    }
                } else if (result.equals("update")) {
                    // "update" drops the row only when the resident now belongs to another
                    // community, building or room, so an edit inside the same room keeps the row.
                    if (!communityId.equals(resident.communityId) || !buildingId.equals(resident.buildingId) || !roomId.equals(resident.roomId)) {
                        adapter.remove(resident.verificationId);
                        if (adapter.getItemCount() <= 0) {
                            finish();
                        }
                    }
                }
            }
        }
    }

    void loadData() {
        Map<String, String> map = new HashMap<>();
        // Keys match the otherCheck request; values are whatever onResume last stored.
        map.put("communityId", communityId);
        map.put("buildingId", buildingId);
        map.put("roomId", roomId);
        RetrofitUtil.getAPI(MemberApi.class).otherCheck(map).enqueue(new CommonCallback<List<ResidentUnAuth>, Object>() {
            @Override
            public Object convert(List<ResidentUnAuth> list) {
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        ResidentUnAuth resident = list.get(i);
                        // Drops the resident this screen was opened for; the break stops right
                        // after the removal, so only the first match is taken out.
                        if (resident.verificationId != null && resident.verificationId.equals(verificationId)) {
                            list.remove(resident);
                            break;
                        }
                    }
                    // The empty check runs before that removal, so a response holding only the
                    // opened resident ends up here as an empty list rather than in the
                    // toast-and-finish branch.
                    adapter.replaceAll(list);
                } else {
                    // A null or empty response shows a toast and closes the screen.
                    toast("该房间已无待核验住户");
                    finish();
                }
                return null;
            }
        });

    }

    /**
     * Rows use adapter_grid_mgr and start from an empty list filled by replaceAll.
     */
    class ResidentAdapter extends CommonAdapter<ResidentUnAuth> {

        public ResidentAdapter(Context context) {
            super(context, R.layout.adapter_grid_mgr, new ArrayList<>());
        }

        @Override protected void convert(ViewHolder holder, ResidentUnAuth resident, int i) {
            // Views are recycled, so every property below is set on each branch to stop a row
            // keeping the previous resident's look.
            AdapterGridMgrBinding binding = AdapterGridMgrBinding.bind(holder.getConvertView());

            binding.tvName.setText(StringUtils.removeNull(resident.residentName, ""));
            binding.tvPhone.setText(StringUtils.removeNull(resident.contactPhone, ""));

            // Only residents with editFlag get the edit icon to the right of the name.
            if (resident.editFlag) {
                Drawable rightDrawable = ContextCompat.getDrawable(mContext, R.mipmap.edit);
                if (rightDrawable != null) {
                    binding.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                }
            } else {
                binding.tvName.setCompoundDrawables(null, null, null, null);
            }
            // realType 1 shows the real-name image; any other value shows the landlord link
            // instead.
            if (resident.realType == 1) {
                binding.imgReal.setVisibility(View.VISIBLE);
                binding.tvLandlord.setVisibility(View.GONE);
            } else {
                binding.tvLandlord.setVisibility(View.VISIBLE);
                binding.imgReal.setVisibility(View.GONE);
            }
            binding.tvLiveState.setVisibility(View.VISIBLE);
            // realType 1 shows the address, other values the suspected room text; either turns red
            // only when non-empty.
            if (resident.realType == 1) {
                binding.tv4.setText("居住房间:");
                binding.tvAddress.setText(StringUtils.removeNull(resident.address));

                if(StringUtils.isNotEmptyAndNull(resident.address)){
                    binding.tv4.setTextColor(Color.parseColor("#FE4232"));//红色
                    binding.tvAddress.setTextColor(Color.parseColor("#FE4232"));
                }else{
                    binding.tv4.setTextColor(Color.parseColor("#666666"));//默认状态
                    binding.tvAddress.setTextColor(Color.parseColor("#333333"));
                }
            } else {
                binding.tv4.setText("疑似居住房间:");
                binding.tvAddress.setText(StringUtils.removeNull(resident.analyzeRoomStr));
                if(StringUtils.isNotEmptyAndNull(resident.analyzeRoomStr)){
                    binding.tv4.setTextColor(Color.parseColor("#FE4232"));//红色
                    binding.tvAddress.setTextColor(Color.parseColor("#FE4232"));
                }else{
                    binding.tv4.setTextColor(Color.parseColor("#666666"));//默认状态
                    binding.tvAddress.setTextColor(Color.parseColor("#333333"));
                }
            }

            // liveType 2 and 3 set text and selected state; any other value hides the label that
            // was made visible above.
            if (resident.liveType == 2) {
                binding.tvLiveState.setText("入住");
                binding.tvLiveState.setSelected(false);
            } else if (resident.liveType == 3) {
                binding.tvLiveState.setText("搬离");
                binding.tvLiveState.setSelected(true);
            } else {
                binding.tvLiveState.setVisibility(View.GONE);
            }

            // A move-out is passed to showIcon so the capture icon can reflect it.
            boolean isMove = resident.liveType == 3;//是否是搬离
            ActualRoomUser.showIcon(resident.lastCaptureStatus, isMove, binding.imgCaptureState, 0);
            //用户标签
            binding.tvUserTag.setText(BuildingModel.showUserTag(resident.tagInfo, ""));

            GlideUtil.canShowBigImage(mContext, resident.residentPhoto, binding.imgFace, R.mipmap.cmm_empty_img);

            binding.tvCheck.setOnClickListener(v -> {
                Bundle args = new Bundle();
                args.putSerializable("data", resident);
                // Missing building name or id on the item are filled from this screen's own values
                // before CheckFamilyActivity opens; this writes to the adapter's item itself.
                if (!StringUtils.isNotEmptyAndNull(resident.buildingName)) {
                    resident.buildingName = buildingName;
                }
                if (!StringUtils.isNotEmptyAndNull(resident.buildingId)) {
                    resident.buildingId = buildingId;
                }
                go(CheckFamilyActivity.class, args);
            });
            // A tap anywhere on the row behaves like tapping the check button.
            binding.getRoot().setOnClickListener(v -> binding.tvCheck.performClick());

            binding.tvId.setText(StringUtils.removeNull(resident.idNumber, ""));
            // The landlord link opens LandlordActivity for the resident's own buildingId, not the
            // screen's.
            binding.tvLandlord.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("buildingId", resident.buildingId);
                go(LandlordActivity.class, bundle);
            });

            binding.tvPushReason.setText(StringUtils.removeNull(resident.note,""));

        }

        /**
         * Removes the first row whose verificationId matches; an empty id or missing data list
         * does nothing. E.g. ids [a, b, c] and "b" removes index 1, leaving [a, c], and notifies
         * one removed item there.
         */
        public void remove(String verificationId) {
            if (StringUtils.isNotEmptyAndNull(verificationId) && mDatas != null) {
                for (int i = 0; i < mDatas.size(); i++) {
                    ResidentUnAuth resident = mDatas.get(i);
                    if (verificationId.equals(resident.verificationId)) {
                        mDatas.remove(i);
                        notifyItemRangeRemoved(i, 1);
                        break;
                    }
                }
            }
        }
    }
}
