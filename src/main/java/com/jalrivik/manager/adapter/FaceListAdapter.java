/*
 * Binds face-recognition records into user rows: display name, ID number, creation time, phone,
 * avatar, and an audit-source label. The label's background, text colour and margins depend on
 * authStatus. Rows are recycled, so the label's colour and margins are set on every bind before
 * the status branch adjusts them.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.UserlistAdapterBinding;
import com.jalrivik.manager.domain.bean.FaceState;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

/**
 * 人脸识别用户适配器
 */
public class FaceListAdapter extends CommonAdapter<FaceState> {
    int margin;
    public FaceListAdapter(Context context) {
        super(context,R.layout.userlist_adapter,new ArrayList<>());
        // 5dp is converted to pixels once. It is used as the label's top margin and, doubled, as
        // its right margin in the pending state.
        margin=(int)ScreenTool.dp2px(context,5);
    }

    @Override
    protected void convert(ViewHolder holder, FaceState faceState, int position) {
        UserlistAdapterBinding binding= UserlistAdapterBinding.bind(holder.getConvertView());
        String name= UserModel.getShowName(faceState.nickName,faceState.name,faceState.memberId);
        binding.tvName.setText(name);
        binding.tvNum.setText(faceState.idNumber);
        binding.tvCreateDate.setText(faceState.createTime);
        binding.tvPhone.setText(faceState.phoneNumber);
        binding.tvState.setText(faceState.getAuditSource());
        // White text and the default margins are reapplied here, so a row recycled from the
        // pending state does not keep its orange text or extra right margin.
        binding.tvState.setTextColor(Color.parseColor("#FFFFFF"));

        ConstraintLayout.LayoutParams layoutParams= (ConstraintLayout.LayoutParams)
                binding.tvState.getLayoutParams();
        layoutParams.setMargins(0,margin,0,0);

        //改变状态背景
        if (FaceState.isAuthed(faceState.authStatus)){
            binding.tvState.setBackgroundResource(R.mipmap.state_1);
        }else if (FaceState.waitVerify(faceState.authStatus)){
            binding.tvState.setBackgroundResource(R.drawable.state_3);
            binding.tvState.setTextColor(Color.parseColor("#FF9F00"));
            layoutParams.setMargins(0,margin,margin*2,0);
        }else{
            binding.tvState.setBackgroundResource(R.mipmap.state_2);
        }
        //头像
        GlideUtil.showCircleImage(faceState.headPortrait,binding.img,R.mipmap.user_ic_3, mContext);
    }
}
