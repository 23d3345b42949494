/*
 * Shows one building's rooms grouped by storey in a grid, with a side index list for jumping
 * between storeys and a top-bar button leading to UnUsualPersonActivity. The building id and name
 * come from OpenRecordActivity's extras. loadData fetches every StoreyRoom row at once through
 * BuildingModel.storeyRoomList, so there is refresh but no load-more. RoomRecordAdapter is built
 * with the IndexAdapter. An index tap smooth-scrolls the grid to that entry's position and keeps
 * it highlighted until scrolling stops. Tapping a non-parent room opens OpenRecordDetailActivity.
 */
package com.jalrivik.manager.activity.openrecord

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.jalrivik.manager.R
import com.jalrivik.manager.adapter.RoomRecordAdapter
import com.jalrivik.manager.adapter.resident.IndexAdapter
import com.jalrivik.manager.databinding.RoomActivityBinding
import com.jalrivik.manager.domain.model.BuildingModel
import com.ixtaro.etcommon.activity.BaseActivity
import com.jalrivik.manager.domain.bean.StoreyRoom
import com.ixtaro.etcommon.domain.http.DataCallBack
import com.ixtaro.lib.toolslib.ScreenTool
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick

/**
 * 开门记录
 * 选择房间号
 */
class OpenRecordRoomActivity : BaseActivity() {
    lateinit var binding: RoomActivityBinding
    lateinit var adapter: RoomRecordAdapter
    lateinit var buildingId: String
    lateinit var buildingName: String
    lateinit var indexAdapter: IndexAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RoomActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val bundle = intent.extras
        if (bundle != null) {
            buildingId = bundle.getString("buildingId", "")
            buildingName = bundle.getString("buildingName", "")
        }
        // An empty id (an absent key gives "") ends setup after a toast, so the activity stays
        // open with no list built and nothing loaded.
        if (TextUtils.isEmpty(buildingId)) {
            toast("参数错误，buildingId")
            return
        }
        // Width wraps the text, while height 0 lets the constraints size the view, leaving an 8dp
        // margin above, below and on the right; ScreenTool converts 8dp to pixels.
        val params = binding.topBar.rightView.layoutParams as ConstraintLayout.LayoutParams
        params.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
        params.height = 0
        val hor = ScreenTool.dp2px(mContext, 8f).toInt()
        params.setMargins(0, hor, hor, hor)
        binding.topBar.rightView.layoutParams = params
        binding.topBar.centreView.text = buildingName
        binding.topBar.rightView.text = "异常人员情况"
        binding.topBar.rightView.visibility= View.VISIBLE
        binding.topBar.rightView.setBackgroundResource(R.drawable.sha_daegff)
        binding.topBar.rightView.setTextColor(Color.parseColor("#1677FF"))
        binding.topBar.rightView.setTextSize(15f)
        binding.topBar.rightView.setOnClickListener{
            val b = Bundle().apply {
                putString("buildingId",buildingId)
                putString("buildingName",buildingName)
            }
            go(UnUsualPersonActivity::class.java,b)
        }

        indexAdapter = IndexAdapter(mContext)
        // One scroller instance is reused for every index tap. SNAP_TO_START puts the target item
        // at the top of the grid instead of just bringing it into view.
        val smoothScroller: LinearSmoothScroller = object : LinearSmoothScroller(mContext) {
            override fun getVerticalSnapPreference(): Int {
                return LinearSmoothScroller.SNAP_TO_START  // 目标项对齐到顶部
            }
        }
        indexAdapter.setOnItemClickListener(object : AbstractItemClick() {
            override fun onItemClick(
                view: View, holder: RecyclerView.ViewHolder, position: Int
            ) {
                super.onItemClick(view, holder, position)
                val bean = indexAdapter.datas[position]
                // bean.position is an index into the room grid, not into the index list; for
                // example, tapping an index entry whose position is 15 scrolls the grid to item
                // 15.
                smoothScroller.targetPosition = bean.position
                val layoutManager: RecyclerView.LayoutManager? =
                    binding.rcyList.libRcyList.layoutManager
                if (layoutManager != null) {
                    layoutManager.startSmoothScroll(smoothScroller)
                } else {
                    binding.rcyList.libRcyList.smoothScrollToPosition(bean.position)
                }
                // The highlight set here lasts until the scroll listener below sees the list go
                // idle and calls setSelect(-1).
                indexAdapter.setSelect(position)
            }
        })


        adapter = RoomRecordAdapter(this, indexAdapter)
        adapter.setOnItemClickListener(object : AbstractItemClick() {
            override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                super.onItemClick(view, holder, position)
                val room = adapter.datas[position]
                // Parent rows are not rooms and ignore taps; a room passes the keys that
                // OpenRecordDetailActivity reads.
                if (!room.isParent){
                    val b = Bundle()
                    b.putString("roomId",room.roomId)
                    b.putString("roomName",room.roomName)
                    b.putString("buildingId", buildingId)
                    b.putString("storeyName",room.storeyName)
                    go(OpenRecordDetailActivity::class.java,b)
                }
            }
        })
        binding.rcyList.adapter = adapter
        binding.indexRcyList.adapter = indexAdapter
        binding.indexRcyList.layoutManager = LinearLayoutManager(mContext)
        binding.rcyList.setVisibleView(binding.indexRcyList)
        // Pull to refresh reloads without passing mContext to the callback.
        binding.rcyList.setOnRefreshListener { loadData(false) }
        binding.rcyList.libRcyList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //滚动停留
                    indexAdapter.setSelect(-1)
                }
            }
        })


        // Load-more stays off because storeyRoomList takes no page and returns every room in one
        // response.
        binding.rcyList.setEnableLoadMore(false)
        // Each position's width in spans comes from adapter.getSpan, out of adapter.SpanCount; an
        // item returning SpanCount fills a whole row by itself.
        val manager =
            GridLayoutManager(mContext, adapter.SpanCount)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return adapter.getSpan(position)
            }
        }
        binding.rcyList.layoutManager = manager
        loadData(true)
    }

    /**
     * The whole building loads in one call, and data goes to setData as it is, including null.
     */
    fun loadData(isShow: Boolean) {
        BuildingModel.storeyRoomList(
            buildingId,
            true,
            object : DataCallBack<List<StoreyRoom>>(if (isShow) mContext else null) {
                override fun onResponse(data: List<StoreyRoom>?) {
                    super.onResponse(data)
                    adapter.setData(data)
                }
            })
    }
}
