/*
 * Fills each resident card row from a ResidentCard: the display name from UserModel.getShowName
 * over nickname, resident name and member id, then phone, activation time and address as given,
 * and a circular head image with a mipmap resource.
 */
package com.jalrivik.manager.adapter.resident_card;

import android.content.Context;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ResidentCardAdapterBinding;
import com.jalrivik.manager.domain.bean.ResidentCard;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;

public class ResidentCardAdapter extends CommonAdapter<ResidentCard> {

    public ResidentCardAdapter(Context context) {
        super(context, R.layout.resident_card_adapter, new ArrayList<>());
    }

    @Override
    protected void convert(ViewHolder holder, ResidentCard item, int position) {
        ResidentCardAdapterBinding vbind = ResidentCardAdapterBinding.bind(holder.getConvertView());
        vbind.tvName.setText(UserModel.getShowName(item.nickName,item.residentName,item.memberId));
        vbind.tvPhone.setText(item.phone);
        vbind.tvCreateDate.setText(item.activateTime);
        vbind.tvAddress.setText(item.address);
        GlideUtil.showCircleImage(item.headPortraitUrl,vbind.imgHead,R.mipmap.user_ic_3,mContext);
    }
}
