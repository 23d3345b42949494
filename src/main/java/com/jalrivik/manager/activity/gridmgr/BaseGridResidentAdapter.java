/*
 * Builds a flat list of residents with a header row placed before the first resident of each date,
 * and keeps a per-date count that the sticky-header decoration reads through the listener methods.
 * addData groups incoming residents, remove and refresh find rows by verificationId, and
 * addCountData swaps in server counts and rewrites every header label. The mDatas list, the
 * groupDate counts and the headerContainer set are changed together and cleared together by clear.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.content.Context;
import android.view.View;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.GridMgrAdapterHeaderBinding;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.jalrivik.manager.domain.bean.TrailInfo;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.view.SectionStickyHeaderItemDecoration;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public  class BaseGridResidentAdapter  extends MultiItemTypeAdapter<ResidentUnAuth> implements SectionStickyHeaderItemDecoration.SectionStickyHeaderListener {
    /**
     * Number of resident rows under each group key; addData and remove adjust it locally and
     * addCountData overwrites it.
     */
    final Map<String, Integer> groupDate = new HashMap<>();
    /**
     * Keys that already have a header row, so a later batch with the same date adds no second
     * header.
     */
    final Set<String> headerContainer = new HashSet<>();

    public BaseGridResidentAdapter(Context context, List<ResidentUnAuth> datas) {
        super(context, datas);
    }

    protected void addData(List<ResidentUnAuth> data) {
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                ResidentUnAuth t = data.get(i);
                // Rows are appended in input order, so residents of one date sit under their
                // header only when each batch arrives grouped by date. A resident with neither
                // time gets a null key, which HashSet and HashMap accept as a group of its own.
                String header = t.analyzeTime;
                if (!StringUtils.isNotEmptyAndNull(header)) {
                    header = t.moveIntoTime;
                }
                // A key longer than 10 characters keeps only the text before its first space, so a
                // date followed by a space and a time shares a group with other times on that day.
                if(StringUtils.isNotEmptyAndNull(header) && header.length() > 10){
                    header = header.split(" ")[0];
                }
                if (!headerContainer.contains(header)) {
                    ResidentUnAuth headerContent = new ResidentUnAuth();
                    headerContent.isHeader = true;
                    headerContent.header = header;
                    headerContent.groupDate = header;
                    mDatas.add(headerContent);
                    headerContainer.add(header);
                }
                Integer count = groupDate.get(header);
                if(count == null){
                    count = 0;
                }
                // Starting from 0 for a new key, the first resident of a date stores 1 and the
                // second 2.
                groupDate.put(header, ++count);
                t.isHeader = false;
                t.groupDate = header;
                mDatas.add(t);
            }
        }
    }

    public void remove(String id) {
        if (StringUtils.isNotEmptyAndNull(id) && mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                ResidentUnAuth auth = mDatas.get(i);
                if (!auth.isHeader && id.equals(auth.verificationId)) {
                    Integer amount = groupDate.get(auth.groupDate);
                    if (amount != null) {
                        amount--;
                        // When the last resident of a date goes, its key leaves groupDate, which
                        // the header pass below reads as an empty group.
                        if (amount <= 0) {
                            groupDate.remove(auth.groupDate);
                        } else {
                            groupDate.put(auth.groupDate, amount);
                        }
                    }
                    mDatas.remove(i);
                    notifyItemRangeRemoved(i, 1);
                    break;
                }
            }
            // 删除头部
            for (int i = 0; i < mDatas.size(); i++) {
                ResidentUnAuth temp = mDatas.get(i);
                if (temp.isHeader) {
                    Integer amount = groupDate.get(temp.groupDate);
                    // The loop stops after the first header whose key is absent or at zero, so one
                    // call drops at most one header.
                    if (amount == null || amount <= 0) {
                        mDatas.remove(i);
                        notifyItemRangeRemoved(i, 1);
                        break;
                    }
                }
            }
        }
    }

    public void refresh(ResidentUnAuth resident) {
        if (resident != null && mDatas != null) {
            for (int i = 0; i < mDatas.size(); i++) {
                ResidentUnAuth auth = mDatas.get(i);
                // The replacement is stored as given, so its isHeader and groupDate come from the
                // caller, not from the row it replaces.
                if (!auth.isHeader && auth.verificationId != null && auth.verificationId.equals(resident.verificationId)) {
                    mDatas.remove(i);
                    mDatas.add(i, resident);
                    notifyItemRangeChanged(i, 2);
                    break;
                }
            }
        }
    }

    public void addCountData(List<TrailInfo> data) {
        if (data != null) {
            for (TrailInfo item : data) {
                // Server counts replace local ones for the same date; a TrailInfo with count 7
                // turns that date's header into the date followed by (7).
                groupDate.put(item.date, item.count);
            }
        }
        for (int i = 0, j = mDatas.size(); i < j; i++) {
            ResidentUnAuth auth = mDatas.get(i);
            if (auth.isHeader) {
                // Every header is relabelled, not only those whose date appeared in data.
                auth.header = auth.groupDate + "(" + groupDate.get(auth.groupDate) + ")";
                notifyItemChanged(i);
            }
        }
    }
    public void clear(){
        headerContainer.clear();
        // No change notification is sent here.
        mDatas.clear();
        groupDate.clear();
    }

    @Override
    public int getHeaderPositionForItem(int itemPosition) {
        int position = 0;
        // The scan goes back only to index 1. If no header is found there, position 0 is returned.
        for (int i = itemPosition; i > 0; i--) {
            if (isHeader(i)) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public void bindHeaderData(View header, int headerPosition) {
        ResidentUnAuth t = mDatas.get(headerPosition);
        GridMgrAdapterHeaderBinding bind = GridMgrAdapterHeaderBinding.bind(header);
        bind.tvDate.setText(t.header);
    }

    @Override
    public boolean isHeader(int itemPosition) {
        // Positions outside mDatas land in the catch and count as not a header, so the backward
        // scan in getHeaderPositionForItem never fails on an out-of-range start.
        try {
            ResidentUnAuth t = mDatas.get(itemPosition);
            return t.isHeader;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public int getHeaderLayout(int layoutPosition) {
        return R.layout.grid_mgr_adapter_header;
    }
}
