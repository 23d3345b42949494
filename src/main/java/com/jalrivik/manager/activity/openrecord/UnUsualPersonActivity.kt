/*
 * Shows a building's residents whose most recent door opening is more than a chosen number of days
 * ago, narrowed by room and by day count. Building id and name come from the launching intent, and
 * onCreate returns early without an id. Two popups share one layout, built by setPopWindow and
 * stored in popWindow. The room popup walks storey then room through next, and the day popup
 * reuses its room list for fixed day options. Every selection calls loadData, which closes the
 * popup, fetches by building and room, and filters by day count on the client before refreshing
 * the list.
 */
package com.jalrivik.manager.activity.openrecord

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jalrivik.manager.R
import com.jalrivik.manager.adapter.UnUsualPersonAdapter
import com.jalrivik.manager.adapter.resident_card.CardScopeAdapter
import com.jalrivik.manager.databinding.ActivityUnusalPersonBinding
import com.jalrivik.manager.databinding.UnusualPersonDlgBinding
import com.jalrivik.manager.domain.bean.CardScope
import com.jalrivik.manager.domain.bean.UnUsualPerson
import com.jalrivik.manager.domain.model.BuildingModel
import com.jalrivik.manager.domain.model.DoorCardModel
import com.ixtaro.etcommon.activity.AbstractListActivity
import com.ixtaro.etcommon.domain.http.DataCallBack
import com.ixtaro.lib.model.ModelCallBack
import com.ixtaro.lib.toolslib.ScreenTool
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick

/**
 * The day threshold lives only in dayAdapter and is applied in loadData, while the room choice is
 * sent with the request.
 */
class UnUsualPersonActivity: AbstractListActivity() {
    lateinit var adapter: UnUsualPersonAdapter
    lateinit var binding: ActivityUnusalPersonBinding
    /**
     * storeyAdapter, roomAdapter and dayAdapter outlive each popup, so their data and selections
     * survive between openings.
     */
    lateinit var storeyAdapter: CardScopeAdapter
    lateinit var roomAdapter: CardScopeAdapter
    lateinit var dayAdapter: CardScopeAdapter
    /**
     * Required: onCreate stops before creating the adapters when it is missing or empty.
     */
    lateinit var buildingId: String
    lateinit var buildingName: String
    /**
     * Holds the most recently created popup, so the toggle checks and loadData see only that one.
     */
    var popWindow: PopupWindow? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUnusalPersonBinding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.extras?.let {
            buildingId = it.getString("buildingId", "")
            buildingName = it.getString("buildingName", "")
        }
        // The isInitialized check covers an intent with no extras, where the let block never
        // assigns buildingId.
        if(!::buildingId.isInitialized || TextUtils.isEmpty(buildingId)){
            toast("参数错误，buildingId")
            return
        }
        storeyAdapter = CardScopeAdapter(mContext)
        roomAdapter = CardScopeAdapter(mContext)
        dayAdapter = CardScopeAdapter(mContext)
        // An empty id means no limit, and the click handler treats it as clearing the day filter.
        dayAdapter.datas.add(CardScope("","不限"))
        dayAdapter.datas.add(CardScope("1","1天没有出现"))
        dayAdapter.datas.add(CardScope("3","3天没有出现"))
        dayAdapter.datas.add(CardScope("7","7天没有出现"))
        dayAdapter.datas.add(CardScope("15","15天没有出现"))
        dayAdapter.datas.add(CardScope("30","30天没有出现"))
        binding.tvScope.text = "选择房间号"
        binding.tvScope.setOnClickListener {
            // A tap while a popup is open only closes it; otherwise a new popup is built and
            // replaces the old reference.
            popWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                    return@setOnClickListener
                }
            }
            setPopWindow(R.layout.unusual_person_dlg, object : DataCallBack<View>() {
                override fun onResponse(content: View?) {
                    super.onResponse(content)
                    // Without the inflated view there is nothing to bind, so no lists or listeners
                    // are set up.
                    content ?: return
                    var mBinding = UnusualPersonDlgBinding.bind(content)
                    // If a storey was picked earlier, its rooms are reloaded so the fresh room
                    // list matches the kept selection.
                    if (!TextUtils.isEmpty(storeyAdapter.select)) {
                        next(roomAdapter, mBinding.rcyRoom, storeyAdapter.select, 3)
                    }
                    storeyAdapter.setOnItemClickListener(object : AbstractItemClick() {
                        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                            super.onItemClick(view, holder, position)
                            var item = storeyAdapter.datas[position]
                            // Choosing the empty-id entry clears both storey and room and reloads
                            // at once, since a room without its storey means nothing.
                            if (TextUtils.isEmpty(item.id)) {
                                storeyAdapter.setSelect(-1)
                                roomAdapter.setSelect(-1)
                                binding.tvScope.text = "选择房间号"
                                loadData(true)
                            } else {
                                storeyAdapter.setSelect(position)
                                // Picking a storey only fills the room list and does not reload,
                                // because the request filters by room alone.
                                next(roomAdapter, mBinding.rcyRoom, item.id, 3)
                            }
                        }
                    })
                    roomAdapter.setOnItemClickListener(object : AbstractItemClick() {
                        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                            super.onItemClick(view, holder, position)
                            var item = roomAdapter.datas[position]
                            if (TextUtils.isEmpty(item.id)) {
                                roomAdapter.setSelect(-1)
                                binding.tvScope.text = "选择房间号"
                            } else {
                                roomAdapter.setSelect(position)
                                binding.tvScope.text = item.name
                            }
                            loadData(true)
                        }
                    })
                    // The storey list is fetched on every opening, with the building id as parent
                    // and level 2; rooms use a storey id and level 3.
                    next(storeyAdapter, mBinding.rcyStorey, buildingId, 2)
                }
            })
        }
        binding.tvSelect.text = "未出现天数"
        binding.tvSelect.setOnClickListener {
            popWindow?.let {
                if (it.isShowing) {
                    it.dismiss()
                    return@setOnClickListener
                }
            }
            setPopWindow(R.layout.unusual_person_dlg, object : DataCallBack<View>() {
                override fun onResponse(content: View?) {
                    super.onResponse(content)
                    content ?: return
                    var mBinding = UnusualPersonDlgBinding.bind(content)
                    // INVISIBLE keeps the storey column's space, so the day options stay where the
                    // room list sits.
                    mBinding.rcyStorey.visibility = View.INVISIBLE
                    mBinding.rcyRoom.adapter = dayAdapter
                    mBinding.rcyRoom.layoutManager = LinearLayoutManager(mContext)
                    dayAdapter.setOnItemClickListener(object : AbstractItemClick() {
                        override fun onItemClick(view: View, holder: RecyclerView.ViewHolder, position: Int) {
                            super.onItemClick(view, holder, position)
                            var item = dayAdapter.datas[position]
                            if (TextUtils.isEmpty(item.id)) {
                                dayAdapter.setSelect(-1)
                                binding.tvSelect.text = "未出现天数"
                            } else {
                                dayAdapter.setSelect(position)
                                binding.tvSelect.text = item.name
                            }
                            loadData(true)
                        }
                    })
                }
            })
        }

        adapter = UnUsualPersonAdapter(this)
        // Lambda for the list helper, which reloads with isShow false, so no context goes to the
        // callback.
        bindGroupRecyclerview(binding.rcyList, adapter, { loadData(false) }, null)
        loadData(true)
    }

    fun loadData(isShow: Boolean) {
        // Dismissing here closes the popup after any item click, because each click handler ends
        // in loadData.
        if (popWindow?.isShowing == true) {
            popWindow?.dismiss()
        }
        BuildingModel.unUsualPerson(
            buildingId,
            null,roomAdapter.select,
            object : DataCallBack<List<UnUsualPerson>>(if (isShow) mContext else null) {
                override fun onResponse(data: List<UnUsualPerson>?) {
                    super.onResponse(data)
                    // The day option id becomes the threshold, so choosing 7 gives select = 7.
                    var select = dayAdapter.select?.toInt()
                    var filterdata = arrayListOf<UnUsualPerson>()
                    data?.let {
                        // without a chosen day count, keep those absent for more than one day
                        if (select == null) {
                            for (i in data) {
                                // With no day chosen the limit defaults to 1: recentOpenDay 2 is
                                // kept, while 1 or null is dropped.
                                if (i.recentOpenDay != null && i.recentOpenDay!! > 1) {
                                    filterdata.add(i)
                                }
                            }
                        } else {
                            for (i in data) {
                                // The comparison is strict, so with select 7 a resident at 7 days
                                // is dropped and one at 8 is kept; null values are always dropped.
                                if (i.recentOpenDay != null && i.recentOpenDay!! > select) {
                                    filterdata.add(i)
                                }
                            }
                        }
                    }
                    // A null response still replaces the list with an empty one.
                    adapter.replaceAll(filterdata)
                }
            })
    }

    /**
     * Fills one level of the area tree into the given adapter and list, reused for storeys and
     * rooms.
     */
    fun next(
        adapter: CardScopeAdapter,
        rcyList: RecyclerView,
        areaId: String?,
        level: Int,
    ) {
        rcyList.visibility = View.VISIBLE
        // Layout manager and adapter are attached only when missing, so a list that already has
        // them keeps them.
        rcyList.layoutManager ?: let {
            rcyList.layoutManager = LinearLayoutManager(mContext)
        }
        rcyList.adapter ?: let { rcyList.adapter = adapter }
        DoorCardModel.residentCardNext(areaId, level, object : DataCallBack<List<CardScope>>() {
            override fun onResponse(data: List<CardScope>?) {
                super.onResponse(data)
                var scopes = arrayListOf<CardScope>()
                // The no-limit entry is always first, so position 0 maps to clearing the selection
                // in the click handlers.
                scopes.add(0, CardScope().apply { id = "";name = "不限" })
                data?.let {
                    scopes.addAll(data)
                }
                adapter.replaceAll(scopes)
            }
        })
    }

    /**
     * Inflates the layout, shows it, then hands the view to back so the caller can bind lists into
     * a popup that is already on screen.
     */
    private fun setPopWindow(layoutId: Int, back: ModelCallBack<View>) {
        val view: View = layoutInflater.inflate(layoutId, null, false)
        // Width is the screen width minus 24dp, for example 1080 px minus 72 px at a density of 3,
        // giving 1008 px.
        var w = (ScreenTool.screenWidth() - ScreenTool.dp2px(mContext, 24f)).toInt()
        // Passing true makes the popup focusable, so it can take input and be closed from outside.
        popWindow =
            PopupWindow(view, w, LinearLayout.LayoutParams.WRAP_CONTENT, true)
        popWindow?.let {
            it.animationStyle = R.anim.dialog_bottom_exit
            it.isTouchable = true
            // 0x00000000 全透明
            it.setBackgroundDrawable(ColorDrawable(0x00000000))
            // 设置好参数之后再show
            it.showAsDropDown(
                binding.tvScope, 0,
                ScreenTool.dp2px(mContext, 6f).toInt()
            )
            // Called after showAsDropDown, so list setup and network requests start once the popup
            // is visible.
            back.onResponse(view)
        }
    }

}
