/*
 * Shows the people recorded for one room, reached from OpenRecordRoomActivity with roomId,
 * roomName, buildingId and storeyName extras. onCreate builds the title from the storey and room
 * names and stops if roomId is missing. loadData then asks BuildingModel.residentList for the
 * room's RoomUser list and puts it in the adapter.
 */
package com.jalrivik.manager.activity.openrecord

import android.os.Bundle
import android.text.TextUtils
import com.jalrivik.manager.adapter.RecordDetailAdapter
import com.jalrivik.manager.databinding.ActivityResidentBinding
import com.jalrivik.manager.domain.bean.RoomUser
import com.jalrivik.manager.domain.model.BuildingModel
import com.ixtaro.etcommon.activity.AbstractListActivity
import com.ixtaro.etcommon.domain.http.DataCallBack

/**
 * 开门记录详情
 */
class OpenRecordDetailActivity : AbstractListActivity() {
    var roomId:String?= null
    var roomName : String?=null
    var buildingId :String? = null
    lateinit var adapter : RecordDetailAdapter
    lateinit var binding : ActivityResidentBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityResidentBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = intent.extras
        if (bundle!=null){
            roomId = bundle.getString("roomId")
            // getString with a default gives "" when the key is absent or holds null, so the title
            // never contains "null". When both names are missing the title is empty and the
            // fallback title is used.
            roomName = bundle.getString("roomName","")
            buildingId = bundle.getString("buildingId")
            val title = bundle.getString("storeyName","")+roomName
            binding.topBar.centreView.text =
                if (TextUtils.isEmpty(title))"进出人员" else title
        }else{
            binding.topBar.centreView.text = "进出人员"
        }
        // Missing extras also leave roomId null, and the activity closes before adapter is set or
        // any request is made.
        if (roomId == null){
            toast("参数异常，缺roomId")
            finish()
            return
        }
        adapter = RecordDetailAdapter(this)
        bindGroupRecyclerview(binding.rcyList,adapter,{loadData(false)},null)
        loadData(true)
    }

    private fun loadData(isShowLoading: Boolean){
        BuildingModel.residentList(roomId,true,object : DataCallBack<List<RoomUser>>(if (isShowLoading) mContext else null){
            override fun onResponse(data: List<RoomUser>?) {
                super.onResponse(data)
                // A null response leaves the adapter's rows unchanged.
                data?.apply {
                    adapter.setData(this)
                }
            }
        })
    }
}
