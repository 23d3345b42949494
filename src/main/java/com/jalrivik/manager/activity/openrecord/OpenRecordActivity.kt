/*
 * Lists the community's buildings with paging and a name search, so the user can pick one whose
 * open records to view. loadData passes the current user's communityId, the search key, and the
 * base class's page and pageSize to BuildingModel.buildingList, and bindAdapter fills the list
 * with the result. Tapping a building opens OpenRecordRoomActivity with that building's id and
 * name.
 */
package com.jalrivik.manager.activity.openrecord

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.jalrivik.manager.adapter.BuildRecordAdapter
import com.jalrivik.manager.databinding.ActivityOpenRecordBinding
import com.jalrivik.manager.domain.database.BuildingItem
import com.jalrivik.manager.domain.model.BuildingModel
import com.jalrivik.manager.domain.model.UserModel
import com.ixtaro.etcommon.activity.AbstractListActivity
import com.ixtaro.etcommon.domain.http.DataCallBack
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick

/**
 * 开门记录
 * 选择楼栋
 */
class OpenRecordActivity : AbstractListActivity() {
    lateinit var binding: ActivityOpenRecordBinding
    lateinit var adapter: BuildRecordAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOpenRecordBinding.inflate(layoutInflater)
        setContentView(binding.root)
        adapter = BuildRecordAdapter(this)
        adapter.setOnItemClickListener(object : AbstractItemClick(){
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                super.onItemClick(view, holder, position)
                // The id and name go out under the keys that OpenRecordRoomActivity reads.
                val item = adapter.datas[position]
                val bundle = Bundle()
                bundle.putString("buildingId", item.buildingId)
                bundle.putString("buildingName", item.buildingName)
                go(OpenRecordRoomActivity::class.java,bundle)
            }
        })
        // Both callbacks given to bindGroupRecyclerview reload with loadData(false), so the
        // callback gets no context; page is not reset here.
        bindGroupRecyclerview(binding.rcyList,adapter,{loadData(false)},{loadData(false)})
        // A new search key reloads from page 1 with the context passed to the callback, as the
        // first load does.
        binding.search.setSearchCall {
            page = 1
            loadData(true)
        }
        binding.search.setSearchHint("请输入楼栋名称")
        loadData(true)
    }

    fun loadData(isShow:Boolean){
        // Without a current user no request is made, and the list stays as it is.
        val user = UserModel.currentUser(this)?:return
        // isShow decides whether mContext reaches DataCallBack: the first load and searches pass
        // it, while the list callbacks pass null.
        BuildingModel.buildingList(user.communityId,binding.search.searchKey(),true,page,pageSize,object : DataCallBack<List<BuildingItem>>(if (isShow) mContext else null){
            override fun onResponse(data: List<BuildingItem>?) {
                super.onResponse(data)
                bindAdapter(binding.rcyList,adapter,data)
            }
        })
    }
}
