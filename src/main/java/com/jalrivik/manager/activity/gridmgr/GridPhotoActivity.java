/*
 * Shows the residents that a face-photo search matched within one building. onCreate reads
 * buildingId, path and buildingName from the intent extras, shows the searched image, ties the
 * list's refresh gesture to loadData, then runs one search with a loading indicator. loadData
 * sends the photo as Base64 with the building and community ids to mgrPhotoList. It hands the
 * results to ResidentAdapter and fills in the building id and name wherever an entry lacks them.
 * Each row shows the resident's details, a call button and a similarity badge, and opens
 * CheckFamilyActivity or LandlordActivity on tap.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityGridPhotoBinding;
import com.jalrivik.manager.databinding.AdapterGridMgrBinding;
import com.jalrivik.manager.domain.bean.ActualRoomUser;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.jalrivik.manager.domain.http.MemberApi;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.Base64Util;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//根据图片搜索的结果
public class GridPhotoActivity extends BaseActivity {
    ResidentAdapter adapter;
    ActivityGridPhotoBinding binding;

    /**
     * These three extras are set once in onCreate and reused by loadData and by each row's tap
     * handler to fill blanks in result entries.
     */
    String buildingId;
    String path;
    String buildingName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityGridPhotoBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            buildingId = bundle.getString("buildingId", "");
            path = bundle.getString("path", "");
            buildingName = bundle.getString("buildingName", "");
        }
        // Both the building id and the image path are required, so if either is null or empty the
        // screen closes before anything is shown or requested.
        if (!StringUtils.isNotEmptyAndNull(buildingId) || !StringUtils.isNotEmptyAndNull(path)) {
            String msg = "参数异常，缺buildingId或图片信息";
            toast(msg);
            LogUtil.i(msg);
            finish();
            return;
        }

        GlideUtil.canShowBigImage(mContext, path, binding.imgHead, false, true, R.mipmap.cmm_empty_img);

        adapter = new ResidentAdapter(this);
        // A refresh gesture reruns the search without the loading dialog; only the first load in
        // onCreate shows it.
        AbstractListActivity.bindGroupRecyclerview(this, binding.rcyList, adapter, () -> {
            loadData(false);
        }, null);

        loadData(true);
    }

    /**
     * Precondition: a logged-in user who has picked a community, otherwise the screen closes with
     * a hint. showLoading decides whether DataCallBack gets a context or null.
     */
    void loadData(boolean showLoading) {
        LoginUser loginUser = BaseUserModel.currentUser(this);
        if (loginUser == null || !loginUser.isSelectCommunity()) {
            toast("请先回到首页，点击左上角选择常住小区");
            finish();
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("buildingId", buildingId);
        // The image file at path is read and sent inline as a Base64 string in the request
        // parameters.
        params.put("searchFaceImg", Base64Util.imageToBase64(path));
        params.put("communityId", loginUser.communityId);

        RetrofitUtil.getAPI(MemberApi.class).mgrPhotoList(params)
                .enqueue(new CommonCallback<List<ResidentUnAuth>, List<ResidentUnAuth>>(new DataCallBack<List<ResidentUnAuth>>(showLoading ? mContext : null) {
            @Override
            public void onResponse(List<ResidentUnAuth> data) {
                super.onResponse(data);
                // A null or empty result clears the list through replaceAll(null) instead of
                // keeping the previous rows.
                if (data != null && data.size() > 0) {
                    for (ResidentUnAuth dataBean : data) {
                        // Entries with no building id take this screen's building id and name, so
                        // screens opened from a row still know the building.
                        if (!StringUtils.isNotEmptyAndNull(dataBean.buildingId)) {
                            dataBean.buildingId = buildingId;
                            dataBean.buildingName = buildingName;
                        }
                    }
                    adapter.replaceAll(data);
                } else {
                    adapter.replaceAll(null);
                }
                // The whole result arrives in one response, so after each successful search the
                // list is marked as having no more data.
                binding.rcyList.setNoMoreData(true);
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                // On failure only the refresh indicator is stopped; rows from an earlier search
                // stay on screen.
                binding.rcyList.finishRefresh();
            }
        }) {
            @Override
            public List<ResidentUnAuth> convert(List<ResidentUnAuth> data) {
                return data;
            }
        });
    }

    /**
     * Starts with an empty list that replaceAll fills; convert binds one ResidentUnAuth to an
     * adapter_grid_mgr row and resets every state it sets, since row views are reused.
     */
    class ResidentAdapter extends CommonAdapter<ResidentUnAuth> {
        public ResidentAdapter(Context context) {
            super(context, R.layout.adapter_grid_mgr, new ArrayList<>());
        }

        @Override
        protected void convert(ViewHolder holder, ResidentUnAuth entity, int position) {
            AdapterGridMgrBinding b = AdapterGridMgrBinding.bind(holder.getConvertView());
            b.tvName.setText(StringUtils.removeNull(entity.residentName));
            b.tvPhone.setText(StringUtils.removeNull(entity.contactPhone));
            // Without a phone number the call button is hidden, so it never dials an empty number.
            if (StringUtils.isEmptyOrNull(entity.contactPhone)) {
                b.imgCall.setVisibility(View.GONE);
            } else {
                b.imgCall.setVisibility(View.VISIBLE);//拨打电话
                b.imgCall.setOnClickListener(v -> PhoneUtil.callPhone(entity.contactPhone, mContext));
            }
            // The edit icon appears after the name only for entries flagged as edited; the else
            // branch clears it from a reused row.
            if (entity.editFlag) {
                Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.edit);
                if (drawable != null) {
                    b.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
            } else {
                b.tvName.setCompoundDrawables(null, null, null, null);
            }

            // realType 1 shows the real-name icon, the actual address and the capture-status icon;
            // any other value shows the landlord link and the suspected room string instead.
            if (entity.realType == 1) {
                b.imgReal.setVisibility(View.VISIBLE);
                b.tvLandlord.setVisibility(View.GONE);
            } else {
                b.tvLandlord.setVisibility(View.VISIBLE);
                b.imgReal.setVisibility(View.GONE);
            }
            // Made visible first because the liveType check below hides it for any value other
            // than 2 or 3, and a reused row may have been hidden.
            b.tvLiveState.setVisibility(View.VISIBLE);
            if (entity.realType == 1) {
                b.tv4.setText("居住房间:");
                b.tvAddress.setText(StringUtils.removeNull(entity.address));
                if (StringUtils.isNotEmptyAndNull(entity.address)) {
                    b.tv4.setTextColor(Color.parseColor("#FE4232"));
                    b.tvAddress.setTextColor(Color.parseColor("#FE4232"));
                } else {
                    b.tv4.setTextColor(Color.parseColor("#666666"));
                    b.tvAddress.setTextColor(Color.parseColor("#333333"));
                }
                // A liveType of 3 is passed to showIcon as its boolean flag.
                ActualRoomUser.showIcon(entity.lastCaptureStatus, entity.liveType == 3, b.imgCaptureState, 0);
            } else {
                b.tv4.setText("疑似居住房间:");
                b.tvAddress.setText(StringUtils.removeNull(entity.analyzeRoomStr));
                if (StringUtils.isNotEmptyAndNull(entity.analyzeRoomStr)) {
                    b.tv4.setTextColor(Color.parseColor("#FE4232"));
                    b.tvAddress.setTextColor(Color.parseColor("#FE4232"));
                } else {
                    b.tv4.setTextColor(Color.parseColor("#666666"));
                    b.tvAddress.setTextColor(Color.parseColor("#333333"));
                }
                b.imgCaptureState.setVisibility(View.GONE);
            }

            if (entity.liveType == 2) {
                b.tvLiveState.setText("入住");
                b.tvLiveState.setSelected(false);
            } else if (entity.liveType == 3) {
                b.tvLiveState.setText("搬离");
                b.tvLiveState.setSelected(true);
            } else {
                b.tvLiveState.setVisibility(View.GONE);
            }

            b.tvUserTag.setText(BuildingModel.showUserTag(entity.tagInfo, ""));

            String photo = entity.residentPhoto;
            GlideUtil.canShowBigImage(mContext, photo, b.imgFace, R.mipmap.cmm_empty_img);

            // Before opening CheckFamilyActivity, a blank building name or id on the entry is
            // filled from this screen; the screen then closes.
            b.tvCheck.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", entity);
                if (!StringUtils.isNotEmptyAndNull(entity.buildingName)) {
                    entity.buildingName = buildingName;
                }
                if (!StringUtils.isNotEmptyAndNull(entity.buildingId)) {
                    entity.buildingId = buildingId;
                }
                go(CheckFamilyActivity.class, bundle);
                finish();
            });
            // Tapping anywhere on the row does the same as tapping the check button.
            b.getRoot().setOnClickListener(v -> b.tvCheck.performClick());
            b.tvId.setText(StringUtils.removeNull(entity.idNumber));
            b.tvLandlord.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString("buildingId", entity.buildingId);
                go(LandlordActivity.class, bundle);
            });
            b.tvPushReason.setText(StringUtils.removeNull(entity.note));

            //范围在0.85～0.9： 可能是同一人
            //范围在0.9~1：极有可能是同一人
            b.tvUserSimilarity.setVisibility(View.GONE);
            // The badge starts hidden, so a null similarity or one below 0.85 shows nothing; for
            // example 0.92 gives the red "very likely" badge, 0.87 the orange "possibly" badge,
            // and 0.80 none.
            if (entity.similarity != null) {
                if (entity.similarity >= 0.9f) {
                    b.tvUserSimilarity.setText("极有可能\n是同一人");
                    b.tvUserSimilarity.setBackgroundResource(R.drawable.help_check_2);
                    b.tvUserSimilarity.setTextColor(Color.parseColor("#DB6F6F"));
                    b.tvUserSimilarity.setVisibility(View.VISIBLE);
                } else if (entity.similarity >= 0.85f) {
                    b.tvUserSimilarity.setText("可能是同\n一人");
                    b.tvUserSimilarity.setBackgroundResource(R.drawable.help_check_3);
                    b.tvUserSimilarity.setTextColor(Color.parseColor("#FF8A45"));
                    b.tvUserSimilarity.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
