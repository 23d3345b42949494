/*
 * Shows one person's details, taken from a serialized ActualRoomUser in the "user" extra, with an
 * int "from" that picks a display variant. onCreate requests data only when a user was passed.
 * loadData resolves communityId, roomIds and residentId, then calls
 * BuildingModel.actualUserDetail. Its onResponse fills the common fields and then calls showView1
 * when liveType is 1, or showView2 otherwise, to choose which room and time rows appear. A from
 * value of 10, sent by the unknown-room list, drops the 进/出 suffix, forces the suspected-room row
 * and hides home status.
 */
package com.jalrivik.manager.activity.actual;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.blankj.utilcode.util.ClipboardUtils;
import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityUserDetailBinding;
import com.jalrivik.manager.domain.bean.ActualPersonDetail;
import com.jalrivik.manager.domain.bean.ActualRoomUser;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.lib.toolslib.TextTool;

/**
 * 人员信息详情
 */
public class UserDetailActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityUserDetailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            user = (ActualRoomUser) bundle.getSerializable("user");
            // Bundle.getInt returns 0 when "from" is absent, so only callers that pass 10 get the
            // unknown-room variant.
            from=bundle.getInt("from");
        }
        // Without a user no request is made; only a toast is shown and the fields stay empty.
        if (user == null) {
            toast("传参异常，缺档案信息");
        } else {
            loadData();
        }
    }

    /**
     * This is for liveType 1. It shows the registration rows and the auditor row and hides the
     * suspected-room, home-status and move-in/out rows. The registration time comes from
     * moveIntoTime.
     */
    void showView1(ActualPersonDetail item){
        binding.tvRegisterRoom.setText(TextTool.formatNumber("登记房间：", "#666666", 15, StringUtils.removeNull(item.registerRoom), "#333333", 15));
        binding.tvAuditUser.setText(TextTool.formatNumber("审核人：", "#666666", 15, StringUtils.removeNull(item.auditUserName), "#333333", 15));
        binding.tvRegisterTime.setText(TextTool.formatNumber("登记时间：", "#666666", 15, StringUtils.removeNull(item.moveIntoTime), "#333333", 15));
        binding.ll3.setVisibility(View.VISIBLE);
        binding.tvFirstAppear.setVisibility(View.VISIBLE);
        binding.tvLastAppear.setVisibility(View.VISIBLE);
        binding.tvRegisterRoom.setVisibility(View.VISIBLE);
        binding.tvRegisterTime.setVisibility(View.VISIBLE);
        // The auditor's call button appears only when both name and phone are present.
        if (StringUtils.isNotEmptyAndNull(item.auditUserName)&&StringUtils.isNotEmptyAndNull(item.auditUserPhone)){
            binding.imgCall2.setVisibility(View.VISIBLE);
            binding.imgCall2.setOnClickListener(view -> PhoneUtil.callPhone(item.auditUserPhone,mContext));
        }else {
            binding.imgCall2.setVisibility(View.GONE);
        }
        binding.tvAuditUser.setVisibility(View.VISIBLE);

        binding.tvSuspectRoom.setVisibility(View.GONE);
        binding.tvLiveState.setVisibility(View.GONE);
        binding.tvMoveIn.setVisibility(View.GONE);
        binding.tvMoveOut.setVisibility(View.GONE);
    }
    /**
     * This is for every liveType other than 1. It hides ll3 and chooses between the
     * registered-room and suspected-room rows.
     */
    void showView2(ActualPersonDetail item){
        binding.ll3.setVisibility(View.GONE);
        // Home status is hidden when getHomeStatus() is -1, when the user has moved away (liveType
        // 3), or when the person is not real-named. Otherwise 0 reads 外出 and any other value reads
        // 在家.
        if(item.getHomeStatus()==-1||user.liveType==3||item.realNameStatus==0){
            binding.tvLiveState.setVisibility(View.GONE);
        }else {
            binding.tvLiveState.setVisibility(View.VISIBLE);
            binding.tvLiveState.setText(TextTool.formatNumber("居家状态：", "#666666", 15, item.getHomeStatus()==0?"外出":"在家", "#ff0000", 15));
        }
        binding.tvMoveIn.setText(TextTool.formatNumber("入住时间：", "#666666", 15, StringUtils.removeNull(item.moveIntoTime), "#333333", 15));
        binding.tvRegisterRoom.setText(TextTool.formatNumber("登记房间：", "#666666", 15, StringUtils.removeNull(item.registerRoom), "#333333", 15));
        binding.tvSuspectRoom.setText(TextTool.formatNumber("疑似居住房间：", "#666666", 15, StringUtils.removeNull(item.analyzeRoomStr), "#333333", 15));
        // A registered room takes precedence, then the analysed room. When both are empty, the
        // passed user's realNameStatus decides: 1 shows the registered-room row with empty text,
        // and anything else shows the suspected-room row.
        if(StringUtils.isNotEmptyAndNull(item.registerRoom)){
            binding.tvRegisterRoom.setVisibility(View.VISIBLE);
            binding.tvSuspectRoom.setVisibility(View.GONE);
        }else if (StringUtils.isNotEmptyAndNull(item.analyzeRoomStr)){
            binding.tvRegisterRoom.setVisibility(View.GONE);
            binding.tvSuspectRoom.setVisibility(View.VISIBLE);
        }else {
            if(user.realNameStatus!=null&&user.realNameStatus==1) {
                binding.tvRegisterRoom.setVisibility(View.VISIBLE);
                binding.tvSuspectRoom.setVisibility(View.GONE);
            }else{
                binding.tvRegisterRoom.setVisibility(View.GONE);
                binding.tvSuspectRoom.setVisibility(View.VISIBLE);
            }
        }

        // This runs after the choice above so that from==10 always wins over it.
        if(from==10) {
            binding.tvRegisterRoom.setVisibility(View.GONE);
            binding.tvSuspectRoom.setVisibility(View.VISIBLE);
            binding.tvLiveState.setVisibility(View.GONE);
        }
        // Only moved-away users (liveType 3) show the move-out time.
        if(user.liveType==3){
            binding.tvMoveOut.setText(TextTool.formatNumber("搬离时间：", "#666666", 15, StringUtils.removeNull(item.moveAwayTime), "#333333", 15));
            binding.tvMoveOut.setVisibility(View.VISIBLE);
        }else {
            binding.tvMoveOut.setVisibility(View.GONE);
        }

    }
    void loadData() {
        // communityId falls back to the logged-in user's when the passed value is empty. It can
        // still be null if there is no logged-in user.
        String communityId = this.user.communityId;
        if (StringUtils.isEmptyOrNull(communityId)) {
            LoginUser loginUser = LoginUser.current(this);
            if (loginUser != null) {
                communityId = loginUser.communityId;
            }
        }
        String roomIds = this.user.roomId;
        if (StringUtils.isEmptyOrNull(roomIds)) {
            roomIds = "";
        }
        // The residentId is sent only for liveType 1; every other type sends an empty string.
        String residentId = "";
        if (this.user.liveType == 1) {
            residentId = this.user.residentId;
        }
        BuildingModel.actualUserDetail(this.user.archiveId, communityId, roomIds, this.user.buildingId, residentId, new DataCallBack<ActualPersonDetail>(mContext) {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(ActualPersonDetail item) {
                super.onResponse(item);
                GlideUtil.canShowBigImage(UserDetailActivity.this.mContext, item.residentPhoto, binding.imgFace, R.mipmap.cmm_empty_img);
                binding.tvName.setText(TextTool.formatNumber("姓名：", "#666666", 15, item.residentName, "#333333", 15));
                binding.tvPhone.setText(TextTool.formatNumber("手机号：", "#666666", 15, item.contactPhone, "#333333", 15));
                // LinkMovementMethod is set so the copy handler attached with setClick can receive
                // taps. The handler copies only a non-empty number.
                binding.tvID.setMovementMethod(LinkMovementMethod.getInstance());
                binding.tvID.setText(TextTool.formatStr(new TextTool.FormatStyle("证件号：", "#666666",15),
                        new TextTool.FormatStyle(item.idNumber, "#333333", 15).setClick(new Runnable() {
                            @Override
                            public void run() {
                                if(StringUtils.isNotEmptyAndNull(item.idNumber)){
                                    ClipboardUtils.copyText(item.idNumber);
                                    UserDetailActivity.this.toast("证件号已复制");
                                }
                            }
                        })));
                binding.tvSex.setText(TextTool.formatNumber("性别：", "#666666", 15, item.sex, "#333333", 15));
                // For domesticType 2, tvNation is labelled 国籍 and tvAddress is reused to show the
                // certificate type. Otherwise it shows 民族 and a tappable, copyable address.
                if (item.domesticType == 2) {
                    binding.tvNation.setText(TextTool.formatNumber("国籍：", "#666666", 15, item.nation, "#333333", 15));
                    binding.tvAddress.setText(TextTool.formatNumber("证件类型：", "#666666", 15, StringUtils.removeNull(item.certificateType), "#333333", 15));
                } else {
                    binding.tvNation.setText(TextTool.formatNumber("民族：", "#666666", 15, item.nation, "#333333", 15));

                    binding.tvAddress.setMovementMethod(LinkMovementMethod.getInstance());
                    binding.tvAddress.setText(TextTool.formatStr(new TextTool.FormatStyle("证件地址：", "#666666"),
                            new TextTool.FormatStyle(StringUtils.removeNull(item.domicileAddress), "#333333").setClick(new Runnable() {
                                @Override
                                public void run() {
                                    if(StringUtils.isNotEmptyAndNull(item.domicileAddress)){
                                        ClipboardUtils.copyText(StringUtils.removeNull(item.domicileAddress));
                                        UserDetailActivity.this.toast("证件住址已复制");
                                    }
                                }
                            })));
                }
                binding.tvBirth.setText(TextTool.formatNumber("出生日期：", "#666666", 15, StringUtils.removeNull(item.birthday), "#333333", 15));

                if(StringUtils.isNotEmptyAndNull(item.contactPhone)) {
                    binding.imgCall.setVisibility(View.VISIBLE);
                    binding.imgCall.setOnClickListener(v -> PhoneUtil.callPhone(item.contactPhone,UserDetailActivity.this.mContext));
                }else{
                    binding.imgCall.setVisibility(View.GONE);
                }
                if(item.realNameStatus==1) {
                    binding.imgRealState.setVisibility(View.VISIBLE);
                }else {
                    binding.imgRealState.setVisibility(View.GONE);
                }
                binding.tvFirstAppear.setText(TextTool.formatNumber("首次出现时间：", "#666666", 15, StringUtils.removeNull(item.firstAppearTime), "#333333", 15));
                // A suffix is appended to the last appearance time when from is not 10. For
                // example, getHomeStatus() 1 appends " 进" and 0 appends " 出"; any other value, or
                // from==10, appends nothing.
                String type="";
                if(from!=10){
                    if (item.getHomeStatus() == 1) {
                        type = " 进";
                    } else if (item.getHomeStatus() == 0) {
                        type = " 出";
                    }
                }
                binding.tvLastAppear.setText(TextTool.formatNumber("最近进出楼栋时间：", "#666666", 15, StringUtils.removeNull(item.lastAppearTime)+type, "#333333", 15));
                // The row layout is chosen last, so showView1 and showView2 can override the
                // visibility of rows filled above.
                if (user.liveType != 1) {
                    showView2(item);
                } else{
                    showView1(item);
                }

            }
        });
    }

    ActualRoomUser user;
    ActivityUserDetailBinding binding;
    /**
     * This holds 0 unless the caller passed "from"; UnknownRoomUserActivity passes 10.
     */
    int from;
}
