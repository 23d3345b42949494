/*
 * Builds the home-screen grid of permission tiles from PowerBean entries. replaceAll keeps only
 * entries the screen can open. convert picks each tile's icon and click target from its lowercased
 * permissionName, and most tiles flagged isGotoH5 open their webURL in H5Activity instead. The
 * permission_audit tile also shows a pending-application count; applyCount updates it by redrawing
 * just that tile, at the position remembered during binding.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.H5Activity;
import com.jalrivik.manager.activity.actual.BuildsActivity;
import com.jalrivik.manager.activity.buiding.BuildingMgrActivity;
import com.jalrivik.manager.activity.card.CardMgrActivity;
import com.jalrivik.manager.activity.check.CheckTypeActivity;
import com.jalrivik.manager.activity.gridmgr.GridBuildActivity;
import com.jalrivik.manager.activity.home.MainFragment;
import com.jalrivik.manager.activity.openrecord.OpenRecordActivity;
import com.jalrivik.manager.activity.resident.BuildingActivity;
import com.jalrivik.manager.domain.bean.PowerBean;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MainAdapter extends CommonAdapter<PowerBean> {

    /**
     * Starts most target screens through the fragment's go helper; some tiles start activities
     * directly from mContext instead.
     */
    final MainFragment mainFragment;
    /**
     * Count text shown in the audit tile; it is "0" until applyCount is called.
     */
    private String applyCount = "0";

    public MainAdapter(Context context, MainFragment mainFragment) {
        super(context, R.layout.main_adapter, new ArrayList<>());
        this.mainFragment = mainFragment;
    }

    /**
     * Position of the permission_audit tile, set when that tile is bound. It stays -1 until then,
     * so a call to applyCount before the first bind only stores the value.
     */
    int applyCountIndex=-1;
    @Override
    protected void convert(ViewHolder holder, PowerBean bean, int position) {
        TextView textView = holder.getView(R.id.tvDescribe);
        // The description colour is set on every bind; the audit tile then replaces the text with
        // a partly coloured count.
        textView.setTextColor(Color.parseColor("#999999"));
        holder.setText(R.id.tvName, bean.remark);
        textView.setText(bean.description);
        // An entry with no permissionName gets its texts but no icon or click listener; replaceAll
        // already drops such entries.
        if(!TextUtils.isEmpty(bean.permissionName)){
            switch (bean.permissionName.toLowerCase()) {
                // Each known name pairs a fixed icon with a target screen; every case except
                // building_manager first checks isGotoH5 and opens webURL instead.
                case "actual_population": {//实有居住人员
                    holder.setImageResource(R.id.img, R.mipmap.main_ic_13);
                    holder.getConvertView().setOnClickListener(v -> {
                        if (bean.isGotoH5) {
                            goH5(bean.webURL);
                        } else {
                            Intent intent = new Intent(mContext, BuildsActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                }
                case "open_door_record": {//开门记录
                    holder.setImageResource(R.id.img, R.mipmap.main_ic_11);
                    holder.getConvertView().setOnClickListener(v -> {
                        if (bean.isGotoH5) {
                            goH5(bean.webURL);
                        } else {
                            mainFragment.go(OpenRecordActivity.class);
                        }
                    });
                    break;
                }
                // The grid screen is started with a fixed client type, action and title, plus the
                // current user's communityId.
                case "grid_operator": {//属地网格
                    holder.setImageResource(R.id.img, R.mipmap.main_ic_12);
                    holder.getConvertView().setOnClickListener(v -> {
                        if (bean.isGotoH5) {
                            goH5(bean.webURL);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("clientType", "MANAGER_USER");
                            bundle.putString("action", "GridSelectBuildFromMain");
                            LoginUser user = UserModel.currentUser(mContext);
                            bundle.putString("communityId", user.communityId);
                            bundle.putString("title", "网格信息");
                            Intent intent = new Intent(mContext, GridBuildActivity.class);
                            intent.putExtras(bundle);
                            mContext.startActivity(intent);
                        }
                    });
                    break;
                }
                case "resident_manager": {//住户管理
                    holder.setImageResource(R.id.img, R.mipmap.main_ic_2);
                    holder.getConvertView().setOnClickListener(v -> {
                        if (bean.isGotoH5) {
                            goH5(bean.webURL);
                        } else {
                            mainFragment.go(BuildingActivity.class);
                        }
                    });
                    break;
                }
                case "card_manager": {//卡片管理
                    holder.setImageResource(R.id.img, R.mipmap.main_ic_5);
                    holder.getConvertView().setOnClickListener(v -> {
                        if (bean.isGotoH5) {
                            goH5(bean.webURL);
                        } else {
                            mainFragment.go(CardMgrActivity.class);
                        }
                    });
                    break;
                }
                case "building_manager": {//楼栋管理
                    holder.setImageResource(R.id.img, R.mipmap.main_ic_4);
                    // This tile ignores isGotoH5 and always opens BuildingMgrActivity.
                    holder.getConvertView().setOnClickListener(v -> mainFragment.go(BuildingMgrActivity.class));
                    break;
                }
                case "permission_audit": {//权限审核
                    applyCountIndex=position;
                    holder.setImageResource(R.id.img, R.mipmap.main_ic_3);
                    SpannableStringBuilder builder = new SpannableStringBuilder(String.format("%s个住户申请待处理", applyCount));
                    // Colours only the count at the start of the sentence: for applyCount "12" the
                    // span covers characters 0 to 2, so "12" is red and the rest stays grey.
                    builder.setSpan(new ForegroundColorSpan(Color.parseColor("#FE4232")), 0, applyCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    textView.setText(builder);
                    holder.getConvertView().setOnClickListener(v -> {
                        if (bean.isGotoH5) {
                            goH5(bean.webURL);
                        } else {
                            Bundle bundle = new Bundle();
                            // The count is read at click time, so the latest value given to
                            // applyCount is passed on.
                            bundle.putString("userCount", getApplyCount());
                            mainFragment.go(CheckTypeActivity.class, bundle);
                        }
                    });
                    break;
                }
                // Unknown names respond only when isGotoH5 is set; otherwise tapping does nothing.
                default: {
                    holder.setImageResource(R.id.img, R.mipmap.main_ic_13);
                    holder.getConvertView().setOnClickListener(v -> {
                        if (bean.isGotoH5) {
                            goH5(bean.webURL);
                        }
                    });
                }
            }
        }
    }

    /**
     * A missing or empty URL shows a toast instead of opening the web page.
     */
    private void goH5(String webUrl) {
        if (StringUtils.isNotEmptyAndNull(webUrl)) {
            Intent intent = new Intent(mContext, H5Activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("webUrl", webUrl);
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }else{
            ToastUtils.showShort("weburl不能为空");
        }
    }

    @Override
    public void replaceAll(List<PowerBean> list) {
        // A null list is ignored and the current tiles stay; otherwise the old data is cleared
        // before refilling.
        if (list != null) {
            mDatas.clear();
            for (PowerBean bean : list) {
                //过滤掉空权限及人脸、实名审核
                if (TextUtils.isEmpty(bean.permissionName)
                        || "change_face_audit".equalsIgnoreCase(bean.permissionName)
                        || "real_name_audit".equalsIgnoreCase(bean.permissionName)) {
                    continue;
                }
                // Any remaining entry with isGotoH5 and a non-empty URL is kept, whatever its
                // name.
                if (bean.isGotoH5 && StringUtils.isNotEmptyAndNull(bean.webURL)) {
                    mDatas.add(bean);
                    continue;
                }

                // Without a web link, only the seven names handled in convert are kept. The names
                // are distinct, so each entry is added at most once, in input order.
                if ("resident_manager".equalsIgnoreCase(bean.permissionName)) {
                    mDatas.add(bean);
                }
                if ("permission_audit".equalsIgnoreCase(bean.permissionName)) {
                    mDatas.add(bean);
                }
                if ("building_manager".equalsIgnoreCase(bean.permissionName)) {
                    mDatas.add(bean);
                }
                if ("card_manager".equalsIgnoreCase(bean.permissionName)) {
                    mDatas.add(bean);
                }
                if ("open_door_record".equalsIgnoreCase(bean.permissionName)) {
                    mDatas.add(bean);
                }
                if ("grid_operator".equalsIgnoreCase(bean.permissionName)) {
                    mDatas.add(bean);
                }
                if ("actual_population".equalsIgnoreCase(bean.permissionName)) {
                    mDatas.add(bean);
                }
            }
            notifyDataSetChanged();
        }
    }

    public void applyCount(String count) {
        this.applyCount = count;
        // Redraws only the remembered tile, and only while that position lies inside the current
        // data.
        if(mDatas!=null&&mDatas.size()>applyCountIndex&&applyCountIndex>=0){
            notifyItemChanged(applyCountIndex);
        }
    }

    public String getApplyCount() {
        return applyCount;
    }
}
