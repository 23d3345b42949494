/*
 * Flattens a list of RoomUser into rows for one room: each RoomUser becomes an owner row, followed
 * by one row per entry of its member list. Two item delegates pick the layout by isOwner. Owner
 * rows use resident_adapter, and member rows use resident_adapter_2 with a connector image chosen
 * from indicator. isPolice is fixed when the adapter is constructed, from the current user's type.
 * When it is set, both delegates replace the recency label with the raw recentOpenTime. setData
 * clears and rebuilds the whole list on every call.
 */
package com.jalrivik.manager.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.jalrivik.manager.R
import com.jalrivik.manager.databinding.ResidentAdapter2Binding
import com.jalrivik.manager.domain.bean.RoomUser
import com.jalrivik.manager.domain.bean.UserIdenty
import com.jalrivik.manager.domain.model.UserModel
import com.ixtaro.etcommon.GlideUtil
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder
import java.io.Serializable

/**
 * 楼房记录-房屋详情适配器
 */
class RecordDetailAdapter(context: Context) :
    MultiItemTypeAdapter<RecordDetailAdapter.User>(context, ArrayList()) {

    /**
     * 是否警务人员
     */
    var isPolice = false

    /**
     * Row model shared by both view types; only setData fills it, by copying fields from RoomUser
     * and its member entries.
     */
    class User : Serializable {
        var applyTime: String? = null
        var buildingId: String? = null
        var headPortrait: String? = null
        var isOwner = false
        var isAdmin = false
        var memberId: String? = null
        var nickName: String? = null
        var roomId: String? = null
        var userId: String? = null
        var userName: String? = null
        var userPhone: String? = null
        /**
         * Place of a member row within its owner's member list: 0 first, 1 middle, 2 last, 3 the
         * only member. Owner rows keep 0 and never read it.
         */
        var indicator = 0
        var recentOpenDay:Int?=null
        var recentOpenTime:String?=null
    }


    /**
     * isPolice is decided once here, so a later change of the current user's type only takes
     * effect in a newly built adapter.
     */
    init {
        val identy = UserIdenty.current(context)
        // Only userType "3" sets the flag; a null identity leaves it false.
        if (identy != null && "3" == identy.userType) {
            //如果是警务人员
            isPolice = true
        }
        addItemViewDelegate(object :ItemViewDelegate<User>{
            override fun isForViewType(item: User, position: Int): Boolean {
                return item.isOwner
            }

            override fun convert(holder: ViewHolder, bean: User, position: Int) {
                holder.setText(
                    R.id.tvUserName,
                    UserModel.getShowName(bean.nickName, bean.userName, bean.memberId)
                )
               val  view1 = holder.getView<TextView>(R.id.tvCreateDate)
                // The creation date is shown first and reset to grey; the steps below may
                // overwrite it.
                view1.setText(bean.applyTime)
                view1.setTextColor(Color.parseColor("#666666"))
                holder.setVisible(R.id.imgAdmin, bean.isAdmin)
                val view2 = holder.getView<ImageView>(R.id.imgHead)
                GlideUtil.showCircleImage(
                    bean.headPortrait,
                    view2,
                    R.mipmap.user_ic_3,
                    mContext
                )
                // When recentOpenDay is present, the date is replaced by the recency label; when
                // it is null, applyTime stays visible.
                bean.recentOpenDay?.let { shoeView(view1, it) }
                // For police the text is replaced again by the raw recentOpenTime in grey, so the
                // order of these steps decides what an owner row finally shows.
                if(isPolice)
                {
                    view1.setTextColor(Color.parseColor("#666666"))
                    view1.setText(bean.recentOpenTime)
                }
            }

            override fun getItemViewLayoutId(): Int {
                return R.layout.resident_adapter
            }
        })
        addItemViewDelegate(object :ItemViewDelegate<User>{
            override fun isForViewType(item: User, position: Int): Boolean {
               return !item.isOwner;
            }

            override fun convert(holder: ViewHolder, bean: User, position: Int) {
                val binding = ResidentAdapter2Binding.bind(holder.convertView)
                binding.tvUserName.text = UserModel.getShowName(bean.nickName, bean.userName, bean.memberId)
                GlideUtil.showCircleImage(bean.headPortrait, binding.imgHead,R.mipmap.user_ic_3, mContext)
                // Unlike owner rows, a null recentOpenDay clears the text here.
                shoeView(binding.tvCreateDate, bean.recentOpenDay)
                // Only values 0 to 3 are mapped, which are the values setData assigns.
                when (bean.indicator) {
                    0 -> binding.img.setImageResource(R.mipmap.resident_1)
                    1 -> binding.img.setImageResource(R.mipmap.resident_2)
                    2 -> binding.img.setImageResource(R.mipmap.resident_3)
                    3 -> binding.img.setImageResource(R.mipmap.resident_4)
                }
                if(isPolice)
                {
                    binding.tvCreateDate.setTextColor(Color.parseColor("#666666"))
                    binding.tvCreateDate.setText(bean.recentOpenTime)
                }
            }

            override fun getItemViewLayoutId(): Int {
                return R.layout.resident_adapter_2;
            }
        });
    }

    /**
     * Text-only counterpart of BuildRecordAdapter.shoeView with the same thresholds and no image;
     * the last bucket has its own wording. For example, day 2 gets the three-day label in grey,
     * and day 45 gets red text.
     */
    fun shoeView(tvDescribe: TextView, day: Int?) {
        tvDescribe.setTextColor(Color.parseColor("#666666"))
        when {
            day == null -> tvDescribe.setText("")
            day <= 1 -> {
                tvDescribe.setText("一天内有记录")
            }
            day <= 3 -> {
                tvDescribe.text = "三天内有记录"
            }
            day <= 7 -> {
                tvDescribe.text = "一周内有记录"
            }
            day <= 30 -> {
                tvDescribe.text = "一个月内有记录"
            }
            else -> {
                tvDescribe.text = "一个月内未出现"
                tvDescribe.setTextColor(Color.parseColor("#FE4232"))
            }
        }
    }

    /**
     * Null or empty input leaves the list empty but still notifies the view.
     */
    fun setData(data:List<RoomUser>?) {
        mDatas.clear()
        if (data == null || data!!.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        for (bean in data!!) {

            val user = User()
            user.isOwner = true
            user!!.applyTime = bean.applyTime
            user!!.headPortrait = bean.headPortrait
            user!!.memberId = bean.memberId
            user!!.userId = bean.userId
            user!!.userName = bean.userName
            user!!.nickName = bean.nickName
            user!!.userPhone = bean.userPhone
            user!!.isAdmin = bean.isRoomManage
            user!!.recentOpenDay=bean.recentOpenDay
            user!!.recentOpenTime=bean.recentOpenTime
            mDatas!!.add(user)
            // An owner without members adds only its own row.
            if (bean.memberBaseInfoDtoList == null || bean.memberBaseInfoDtoList!!.size <= 0) {
                continue
            }
            val size = bean.memberBaseInfoDtoList!!.size
            for (i in 0 until size) {
                val be = bean.memberBaseInfoDtoList!![i]
                val u = User()
                u.nickName = be.nickName
                u.userName = be.memberName
                u.memberId = be.memberId
                u.headPortrait = be.headPortrait
                u.applyTime = be.memberCreateTime
                u.recentOpenDay=be.recentOpenDay
                u.recentOpenTime=be.recentOpenTime
                u.isOwner = false
                // With three members, i=0 gets 0, i=1 gets 1, and i=2 gets 2 because i+1 >= 3. A
                // single member gets 3 instead of 0.
                if (bean.memberBaseInfoDtoList!!.size == 1) {   //说明就一个
                    u.indicator = 3
                } else if (i == 0) {  //说明是第一个
                    u.indicator = 0
                } else if (i + 1 >= bean.memberBaseInfoDtoList!!.size) {  //说明是最后一个
                    u.indicator = 2
                } else {  // 中间
                    u.indicator = 1
                }
                mDatas.add(u)
            }
        }
        notifyDataSetChanged()
    }


}
