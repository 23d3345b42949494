/*
 * Fills each member row with the display name, ID number, phone, creation time and avatar. It also
 * styles a status badge from the member's authentication status and audit source. A 5dp margin is
 * converted to pixels once in the constructor and reused on every bind.
 */
package com.jalrivik.manager.adapter;

import android.content.Context;
import android.graphics.Color;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.UserlistAdapterBinding;
import com.jalrivik.manager.domain.bean.MemberState;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.lib.toolslib.ScreenTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class UserListAdapter extends CommonAdapter<MemberState> {
    int margin;

    public UserListAdapter(Context context) {
        super(context, R.layout.userlist_adapter, new ArrayList<>());
        margin = (int) ScreenTool.dp2px(context, 5.0F);
    }

    @Override
    protected void convert(ViewHolder holder, MemberState memberState, int position) {
        UserlistAdapterBinding binding = UserlistAdapterBinding.bind(holder.getConvertView());
        String name = UserModel.getShowName(memberState.nickName, memberState.name, memberState.memberId);
        binding.tvName.setText(name);
        binding.tvNum.setText(memberState.idNumber);
        binding.tvPhone.setText(memberState.phone);
        binding.tvCreateDate.setText(memberState.createTime);
        // Text colour and margins are reset on every bind. Without this, a recycled row could keep
        // the pending colour and right margin from an earlier item.
        binding.tvState.setTextColor(Color.parseColor("#FFFFFF"));
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.tvState.getLayoutParams();
        layoutParams.setMargins(0, margin, 0, 0);
        // Authenticated is tested first, then pending; any other status falls through to the
        // rejected badge. An auditSource of 0 selects the automatic label, and any other value
        // selects the manual one.
        if (MemberState.isAuthed(memberState.authStatus)) {
            binding.tvState.setText(memberState.auditSource == 0 ? "自动通过" : "人工通过");
            binding.tvState.setBackgroundResource(R.mipmap.state_1);
        } else if (MemberState.waitVerify(memberState.authStatus)) {
            binding.tvState.setText("待审核");
            binding.tvState.setTextColor(Color.parseColor("#FF9F00"));
            binding.tvState.setBackgroundResource(R.drawable.state_3);
            // Only the pending badge gets a right margin. It is twice the base margin, so 10dp
            // converted to pixels.
            layoutParams.setMargins(0, margin, margin * 2, 0);
        } else {
            binding.tvState.setText(memberState.auditSource == 0 ? "自动拒绝" : "人工拒绝");
            binding.tvState.setBackgroundResource(R.mipmap.state_2);
        }
        GlideUtil.showCircleImage(memberState.headPortrait, binding.img, R.mipmap.user_ic_3, mContext);
    }
}
