/*
 * Binds each BuildingItem row to its building name and a recency indicator built from
 * recentOpenDay. The companion function turns a day count into a label, a text colour and an
 * image. RoomRecordAdapter also calls it for its room cells, so changing its thresholds changes
 * both lists.
 */
package com.jalrivik.manager.adapter

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.jalrivik.manager.R
import com.jalrivik.manager.databinding.BuidRecordAdapterBinding
import com.jalrivik.manager.domain.database.BuildingItem
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder

/**
 * 单元楼适配器
 */
class BuildRecordAdapter(val context: Context, layoutId: Int, data: List<BuildingItem>) :
    CommonAdapter<BuildingItem>(context, layoutId, data) {
    /**
     * Convenience constructor that uses the fixed row layout and starts with an empty list.
     */
    constructor(context: Context) : this(context, R.layout.buid_record_adapter, ArrayList())

    override fun convert(holder: ViewHolder, t: BuildingItem, position: Int) {
        val binding = BuidRecordAdapterBinding.bind(holder.convertView)
        // Reads the row from datas by position instead of using the t parameter.
        val item= datas[position]
        binding.tvName.text = item.buildingName
        shoeView(binding.imgDay,binding.tvDescribe,item.recentOpenDay)
    }

    companion object {

        @JvmStatic
        fun shoeView(
            imgDay: ImageView,
            tvDescribe: TextView,
            day: Int?
        ) {
            // The colour is reset to grey first because only the over-30 branch sets red, and a
            // recycled view would otherwise keep that red.
            tvDescribe.setTextColor(Color.parseColor("#666666"))
            when {
                // With no day value, the text and the image are cleared.
                day == null -> {
                    tvDescribe.setText("")
                    imgDay.setImageDrawable(null)
                }
                // Buckets are checked in ascending order, so a value takes the first bound it
                // meets. For example, day 5 fails the 1 and 3 checks and gets the seven-day label
                // with record_3. Zero and negative values fall into the first bucket.
                day <= 1 -> {
                    tvDescribe.text = "一天内有记录"
                    imgDay.setImageResource(R.mipmap.record_1)
                }
                day <= 3 -> {
                    tvDescribe.text = "三天内有记录"
                    imgDay.setImageResource(R.mipmap.record_2)
                }
                day <= 7 -> {
                    tvDescribe.text = "一周内有记录"
                    imgDay.setImageResource(R.mipmap.record_3)
                }
                day <= 30 -> {
                    tvDescribe.text = "一个月内有记录"
                    imgDay.setImageResource(R.mipmap.record_4)
                }
                else -> {
                    // Any value above 30, for example 31, gets red text and record_5.
                    tvDescribe.text = "一个月内没记录"
                    tvDescribe.setTextColor(Color.parseColor("#FE4232"))
                    imgDay.setImageResource(R.mipmap.record_5)
                }
            }
        }
    }

}
