/*
 * Builds a three-column grid of rooms grouped by storey. setData flattens each StoreyRoom into a
 * header Room followed by its room entries. It then records each header's position in the shared
 * IndexAdapter. getSpan gives headers the full row and rooms one cell each. Room cells reuse
 * BuildRecordAdapter.shoeView for their recency image and label.
 */
package com.jalrivik.manager.adapter

import android.content.Context
import com.jalrivik.manager.R
import com.jalrivik.manager.adapter.resident.IndexAdapter
import com.jalrivik.manager.domain.bean.StoreyRoom
import com.jalrivik.manager.domain.bean.StoreyRoomItem
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder

class RoomRecordAdapter(context1: Context, var indexAdapter: IndexAdapter) :
    MultiItemTypeAdapter<RoomRecordAdapter.Room>(context1, ArrayList()) {
    /**
     * Serves both as a storey header (isParent true, only storeyName set) and as a room cell.
     * isRight marks a room in the last column.
     */
    class Room : StoreyRoomItem {
        var isParent:Boolean =false
        var isRight:Boolean =false
        constructor(item: StoreyRoomItem, storey: String, isParent: Boolean,sonPos: Boolean) : super() {
            this.isParent = isParent
            roomId = item.roomId
            roomName = item.roomName
            residentCount = item.residentCount
            storeyName = storey
            isRight=sonPos
            recentOpenDay=item.recentOpenDay;
        }

        constructor(storeyName: String, isParent: Boolean,sonPos: Boolean) : super() {
            this.storeyName = storeyName
            this.isParent = isParent
            isRight=sonPos

        }
    }

    /**
     * Used both as the header span in getSpan and as the column count behind isRight.
     */
    val SpanCount = 3

    // 楼层标题占满一行，房间各占一格
    fun getSpan(pos: Int): Int {
        // Out-of-range positions yield a span of 1 instead of throwing.
        return try {
            val o = mDatas!![pos]
            if (o!!.isParent) SpanCount else 1
        } catch (e: IndexOutOfBoundsException) {
            1
        }
    }

    fun setData(res: List<StoreyRoom>?) {
        mDatas!!.clear()
        if (res == null || res.isEmpty()) {
            notifyDataSetChanged()
            return
        }
        for (storey in res) {
            mDatas!!.add(Room(storey.storeyName,true,false))
            if (storey.roomList == null) {
                continue
            }
            // The counter restarts for each storey, because the header fills a whole row and the
            // storey's first room therefore starts in column 0.
            var index: Int = 0
            for (room in storey.roomList) {
                // index counts from 1, so index % 3 == 0 marks the 3rd, 6th and later rooms. With
                // 5 rooms, only the 3rd is isRight.
                index++
                mDatas.add(Room(room, storey.storeyName, false,index%SpanCount==0))
            }
        }
        // The index list is rebuilt only after mDatas is complete, so each bean.position is a
        // final adapter position. For example, storey A with 2 rooms followed by storey B gives
        // positions 0 and 3.
        indexAdapter.getDatas().clear()
        val size = mDatas!!.size
        for (i in 0 until size) {
            val room  = mDatas[i]
            if (room!!.isParent) {
                val bean = IndexAdapter.IndexBean()
                bean.content = room!!.storeyName
                bean.position = i
                indexAdapter.getDatas().add(bean)
            }
        }
        // Both adapters are refreshed, the index adapter first.
        indexAdapter.notifyDataSetChanged()
        notifyDataSetChanged()
    }

    init {
        addItemViewDelegate(object : ItemViewDelegate<Room> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.room_adapter
            }

            override fun isForViewType(item: Room, position: Int): Boolean {
                return item.isParent
            }

            override fun convert(holder: ViewHolder, t: Room, position: Int) {
                holder.setText(R.id.tvStorey,t.storeyName)
            }
        })
        addItemViewDelegate(object : ItemViewDelegate<Room> {
            override fun getItemViewLayoutId(): Int {
                return R.layout.room_adapter_2
            }

            override fun isForViewType(item: Room, position: Int): Boolean {
                return !item.isParent
            }

            override fun convert(holder: ViewHolder, bean: Room, position: Int) {
                holder.setText(R.id.tvRoom,bean.roomName)
                // vEnd is visible only on cells in the last column.
                holder.setVisible(R.id.vEnd,bean.isRight)
                // Uses the same thresholds, label colours and images as the building rows.
                BuildRecordAdapter.shoeView(holder.getView(R.id.img),holder.getView(R.id.tvNum), bean.recentOpenDay)
            }
        })
    }
}
