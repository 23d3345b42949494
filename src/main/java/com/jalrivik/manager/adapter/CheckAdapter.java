/*
 * Binds room applications into list rows, with date headers, applicant info, a status icon, and
 * agree and reject buttons. Tapping tvLook opens a bottom-sheet dialog with more detail. Both the
 * row buttons and the dialog buttons end in auditApply; a rejection first goes through
 * RejectUserActivity to collect a refusal value. A successful audit does not change the row
 * itself; it posts a refresh event aimed at ResidentCheckActivity. UiCheckStatus, set from
 * outside, can override the status icon for the whole list.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.check.RejectUserActivity;
import com.jalrivik.manager.activity.check.ResidentCheckActivity;
import com.jalrivik.manager.databinding.CheckAdapterBinding;
import com.jalrivik.manager.databinding.DialogCheckDetailBinding;
import com.jalrivik.manager.domain.bean.ApplyDetail;
import com.jalrivik.manager.domain.bean.ApplyUser;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.ValidClick;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class CheckAdapter extends CommonAdapter<ApplyUser> {

    /**
     * List-wide mode set through setUiCheckStatus and read in every bind; it is unboxed when
     * compared with 2, so it must be set before rows are bound.
     */
    private Integer UiCheckStatus;

    public CheckAdapter(Context context) {
        super(context, R.layout.check_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ApplyUser bean, int position) {
        CheckAdapterBinding binding = CheckAdapterBinding.bind(holder.getConvertView());
        //显示日期
        boolean showCreateDate = true;
        // A row shows its date header only when its date differs from the previous row's date, so
        // rows of one day sit under a single header; the row at position 0 always shows it.
        if (position > 0) {
            ApplyUser preBean = mDatas.get(position - 1);
            //如果日期相同或缺少日期，则不再显示日期
            if (preBean.createTime == null || bean.createTime == null
                    || preBean.createTime.split(" ")[0].equals(bean.createTime.split(" ")[0])) {
                showCreateDate = false;
            }
        }
        if (bean.createTime != null) {
            binding.tvCreateDate.setText(bean.createTime.split(" ")[0]);
        }
        binding.tvCreateDate.setVisibility(showCreateDate ? View.VISIBLE : View.GONE);

        //画面显示
        GlideUtil.showCircleImage(bean.headPortrait, binding.imgHead, R.mipmap.user_ic_3, mContext);
        binding.tvName.setText(UserModel.getShowName(bean.applyUserName,bean.realName,bean.memberId));
        binding.tvBuilding.setText(bean.buildingName);
        binding.tvRoom.setText(String.format("房间号：%s", bean.roomName));

        // The dialog only opens when the context is a BaseActivity; otherwise the tap does
        // nothing.
        binding.tvLook.setOnClickListener(view -> {
            if (mContext instanceof BaseActivity) {
                ((BaseActivity) mContext).dialogBottom(R.layout.dialog_check_detail, true, new AbstractActivity.OnShowViewListener() {
                    @Override
                    public void onShow(DialogInterface di, View contentView) {
                        DialogCheckDetailBinding detail = DialogCheckDetailBinding.bind(contentView);
                        GlideUtil.showCircleImage(bean.headPortrait, detail.imgHead, R.mipmap.user_ic_3, mContext);
                        detail.tvName.setText(UserModel.getShowName(bean.applyUserName,bean.realName,bean.memberId));
                        detail.tvBuilding.setText(String.format("%s-%s", bean.buildingName, bean.roomName));
                        detail.tvPhone.setText(bean.applyUserPhone);
                        setPhone(bean.applyUserPhone,detail.imgPhone);

                        //获取绑定号码的名字
                        UserModel.getBookName(mContext, bean.applyUserPhone, new DataCallBack<String>() {
                            @Override
                            public void onResponse(String s) {
                                super.onResponse(s);
                                if (StringUtils.isNotEmptyAndNull(s)) {
                                    detail.tvBookName.setText(s);
                                } else {
                                    detail.tvBookName.setText("该号码匹配不到");
                                }
                            }

                            @Override
                            public void onFail(ModelException e) {
                                super.onFail(e);
                                detail.tvBookName.setText("该号码匹配不到");
                            }
                        });
                        detail.tvCreateDate.setText(bean.createTime);
                        // Fetches the occupant count of the room by roomId; a null result leaves
                        // tvNum unchanged.
                        BuildingModel.applyDetail(bean.roomId, new DataCallBack<ApplyDetail>() {
                            @Override
                            public void onResponse(ApplyDetail applyDetail) {
                                super.onResponse(applyDetail);
                                if (applyDetail != null) {
                                    detail.tvNum.setText(String.format("%s人", applyDetail.roomPeopleCount));
                                }
                            }
                        });
                        //只有待审核，才显示审核按钮
                        if (bean.checkStatus != 0) {
                            detail.tvAgree.setVisibility(View.GONE);
                            detail.tvReject.setVisibility(View.GONE);
                        }

                        // The sheet is dismissed before acting, so the reject screen or refresh is
                        // not covered by the dialog.
                        detail.tvAgree.setOnClickListener(view1 -> {
                            di.dismiss();
                            auditApply(bean, true, "");
                        });
                        detail.tvReject.setOnClickListener(view1 -> {
                            di.dismiss();
                            rejectApply(bean);
                        });
                    }
                });
            }
        });
        // Status 0 shows the two action buttons and hides the icon; any other status shows the
        // icon and hides the buttons.
        binding.ckbAgree.setVisibility(bean.checkStatus == 0 ? View.GONE : View.VISIBLE);
        // Mode 2 takes precedence over the row's own status; otherwise the icon follows row status
        // 1 or 2.
        if (2 == UiCheckStatus) {
            binding.ckbAgree.setImageResource(R.mipmap.check_4);
        } else if (bean.checkStatus == 1) {
            binding.ckbAgree.setImageResource(R.mipmap.check_3);
        } else if (bean.checkStatus == 2) {
            binding.ckbAgree.setImageResource(R.mipmap.check_2);
        }
        binding.tvAgree.setVisibility(bean.checkStatus == 0 ? View.VISIBLE : View.GONE);
        binding.tvReject.setVisibility(bean.checkStatus == 0 ? View.VISIBLE : View.GONE);
        binding.tvAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Repeat taps on the same view id are filtered through ValidClick with argument 1;
                // a refused tap only shows a toast.
                if (ValidClick.canClick(view.getId(), 1)) {
                    auditApply(bean, true, "");
                } else {
                    ToastUtils.showShort("你点的太快了！");
                }
            }
        });
        binding.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ValidClick.canClick(view.getId(), 1)) {
                    rejectApply(bean);
                } else {
                    ToastUtils.showShort("你点的太快了！");
                }
            }
        });
        setPhone(bean.applyUserPhone,binding.imgPhone);
    }
    //显示拨打电话按钮
    private void setPhone(String phone, View view) {
        if (StringUtils.isNotEmptyAndNull(phone)) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(v -> PhoneUtil.callPhone(phone, mContext));
        } else {
            view.setVisibility(View.GONE);
        }
    }
    /**
     * 审核申请
     */
    void auditApply(ApplyUser bean, boolean check, String refuseMsg) {
        BuildingModel.auditApply(bean.authRoomApplyId, check, refuseMsg, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void aVoid) {
                super.onResponse(aVoid);
                // The row is not changed here; on success a refresh event tagged with this class
                // name is sent for ResidentCheckActivity.
                EventNotify.refresh(CheckAdapter.class.getName(), ResidentCheckActivity.class);
            }
        });
    }

    /**
     * 拒绝申请
     */
    void rejectApply(ApplyUser bean) {
        // Opens RejectUserActivity for a result; the returned "refuseId" extra becomes the refusal
        // message for a negative audit.
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).go(RejectUserActivity.class, new AbstractActivity.OnActivityResultCallBack() {
                @Override
                public void onResultReturn(Intent data) {
                    String refuseMsg = data.getStringExtra("refuseId");
                    auditApply(bean, false, refuseMsg);
                }

                @Override
                public void onFail(Throwable throwable) {

                }
            });
        }
    }

    public void setUiCheckStatus(Integer uiCheckStatus) {
        UiCheckStatus = uiCheckStatus;
    }
}
