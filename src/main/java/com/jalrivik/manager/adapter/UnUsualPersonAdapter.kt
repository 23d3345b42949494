/*
 * Binds rows of UnUsualPerson in a RecyclerView list. convert binds each recycled row view and
 * fills in name, room and a circular avatar. shoeView turns the days since the person was last
 * seen into a coarse label.
 */
package com.jalrivik.manager.adapter

import android.content.Context
import android.graphics.Color
import android.widget.TextView

import com.jalrivik.manager.R
import com.jalrivik.manager.databinding.UnusualPersonAdapterBinding
import com.jalrivik.manager.domain.bean.UnUsualPerson
import com.ixtaro.etcommon.GlideUtil
import com.ixtaro.etcommon.domain.model.BaseUserModel
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder

class UnUsualPersonAdapter (val context: Context,layoutId:Int,data: List<UnUsualPerson>) : CommonAdapter<UnUsualPerson>(context, layoutId, data){
    /**
     * Starts with an empty list and the default row layout.
     */
    constructor(context: Context) : this(
        context, R.layout.unusual_person_adapter, ArrayList()
    ) {
    }

    override fun convert(holder: ViewHolder, t: UnUsualPerson, position: Int) {
        val binding = UnusualPersonAdapterBinding.bind(
            holder.getConvertView()
        )
        binding.tvName.text = BaseUserModel.getShowName(t.nickName, t.memberName, t.memberId)
        binding.tvRoom.text = t.storeyRoomName
        val tvUnseeDay: TextView = binding.tvUnseeDay
        shoeView(tvUnseeDay, t.recentOpenDay)
        //加载图片
        GlideUtil.showCircleImage(t.headPortrait,binding.imgHead,R.mipmap.user_ic_3,mContext)
    }

    private fun shoeView(tvDescribe: TextView, day: Int?) {
        // Color and text are reset first because row views are recycled, so a red label or old
        // text from an earlier row would otherwise carry over.
        tvDescribe.setTextColor(Color.parseColor("#666666"))
        if (day == null) {
            tvDescribe.text = ""
            return
        }
        // Each branch's bound is inclusive, giving the ranges 0–2, 3–7, 8–15, 16–30 and above 30.
        // For example, day 10 falls in the third range and shows 一周未出现, and only days above 30
        // turn red.
        if (day <= 2) {
            tvDescribe.text = "一天未出现"
        } else if (day <= 7) {
            tvDescribe.text = "三天未出现"
        } else if (day <= 15) {
            tvDescribe.text = "一周未出现"
        } else if (day <= 30) {
            tvDescribe.text = "十五天未出现"
        } else {
            tvDescribe.setTextColor(Color.parseColor("#FE4232"))
            tvDescribe.text = "一个月未出现"
        }
    }

}
