/*
 * Lets the user check tags of the current community, shown in groups under checkable, foldable
 * headers, and returns the checked tags to the caller. onCreate binds the list and the submit
 * button, then loadData fetches the community's tags and hands them to TagAdapter.setData. setData
 * groups the tags by tagGroupId, puts a made-up header row (null id) before each group and
 * flattens everything into mDatas. Header rows and tag rows then read and write the selected and
 * isFold flags on those shared StrangerTag objects, and they rely on each group's tags sitting
 * right after its header. Tags stored under the "ResidentTagActivity" key start out checked on the
 * first setData, and submit returns the checked tags under that same key.
 */
package com.jalrivik.manager.activity.resident;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityResidentTagBinding;
import com.jalrivik.manager.databinding.Residenttag2AdapterBinding;
import com.jalrivik.manager.databinding.ResidenttagAdapterBinding;
import com.jalrivik.manager.domain.bean.StrangerTag;
import com.jalrivik.manager.domain.http.BuildingApi;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.GreatDataHelper;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeMap;

public class ResidentTagActivity extends BaseActivity {
    ActivityResidentTagBinding actBinding;
    /**
     * Holds both the rows and their check state; submit reads the result straight from it.
     */
    TagAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actBinding = ActivityResidentTagBinding.inflate(getLayoutInflater());
        setContentView(actBinding.getRoot());

        adapter = new TagAdapter(this);
        AbstractListActivity.bindGroupRecyclerview(this, actBinding.rcyList, adapter, null, null);
        actBinding.tvSubmit.setOnClickListener(v -> {
            Intent it = new Intent();
            // Only checked real tags go back, never headers; RESULT_OK is set even when the list
            // is empty or no data ever loaded.
            it.putExtra("ResidentTagActivity", adapter.getSelect());
            setResult(RESULT_OK, it);
            finish();
        });

        // Runs after the adapter is bound, so the callback's setData fills an adapter that is
        // already attached to the list.
        loadData();
    }

    void loadData() {
        LoginUser loginUser = UserModel.currentUser(mContext);
        // With no community id no request is made, the list stays empty and submit returns an
        // empty list.
        if (loginUser == null || TextUtils.isEmpty(loginUser.communityId)) {
            toast("请先在首页左上角选择常住小区");
            return;
        }
        RetrofitUtil.getAPI(BuildingApi.class).strangerTagList(loginUser.communityId).enqueue(new CommonCallback<List<StrangerTag>, List<StrangerTag>>(new DataCallBack(mContext)) {
            @Override
            public List<StrangerTag> convert(List<StrangerTag> data) {
                // The fetched list goes into the adapter here; nothing in this class uses the
                // returned value.
                adapter.setData(data);
                return null;
            }
        });
    }

    public static class TagAdapter extends MultiItemTypeAdapter<StrangerTag> {
        /**
         * Being a TreeMap, groups are shown sorted by tagGroupId string, not in server order; each
         * list has the header at index 0, then that group's tags in arrival order.
         */
        final Map<String, List<StrangerTag>> tagGroup = new TreeMap<>();
        /**
         * Used only by the first setData, which clears it afterwards.
         */
        final Set<String> initSelect = new HashSet<>();

        public TagAdapter(Context context) {
            super(context, new ArrayList<StrangerTag>());

            // Ids of tags chosen earlier, stored under the same key the result extra uses. They
            // are applied once, when the data is set.
            List<StrangerTag> select = (List<StrangerTag>) GreatDataHelper.getInstance().getData("ResidentTagActivity");
            if (select != null) {
                for (StrangerTag lj : select) {
                    initSelect.add(lj.id);
                }
            }

            addItemViewDelegate(new ItemViewDelegate<StrangerTag>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.residenttag_adapter;
                }

                @Override
                public boolean isForViewType(StrangerTag item, int position) {
                    // Matches the header rows that setData creates: no id and a non-empty group
                    // id.
                    return item.id == null && StringUtils.isNotEmptyAndNull(item.tagGroupId);
                }

                @Override
                public void convert(ViewHolder holder, StrangerTag charge, int pos) {
                    ResidenttagAdapterBinding actBinding = ResidenttagAdapterBinding.bind(holder.getConvertView());
                    actBinding.tvName.setText(charge.tagGroupName);
                    actBinding.ckb.setChecked(charge.selected);
                    actBinding.vDown.setChecked(charge.isFold);
                    actBinding.vDown.setOnClickListener(v -> {
                        charge.isFold = !charge.isFold;

                        // The list holds the header plus its tags, so the loop covers pos to
                        // pos+size-1; a header at 3 with two tags updates rows 3, 4 and 5.
                        List<StrangerTag> list = tagGroup.get(charge.tagGroupId);
                        for (int i = 0; i < list.size(); i++) {
                            mDatas.get(pos + i).isFold = charge.isFold;
                        }
                        notifyItemRangeChanged(pos, list.size());
                    });
                    actBinding.ckb.setOnClickListener(v -> {
                        // Checking or unchecking a header sets the same state on every tag of the
                        // group; checking also unfolds the group so the newly checked tags show.
                        charge.selected = !charge.selected;

                        List<StrangerTag> list = tagGroup.get(charge.tagGroupId);
                        for (int i = 0; i < list.size(); i++) {
                            mDatas.get(pos + i).selected = charge.selected;
                            if (charge.selected) mDatas.get(pos + i).isFold = false;
                        }
                        notifyItemRangeChanged(pos, list.size());
                    });
                }
            });

            addItemViewDelegate(new ItemViewDelegate<StrangerTag>() {
                @Override
                public int getItemViewLayoutId() {
                    return R.layout.residenttag2_adapter;
                }

                @Override
                public boolean isForViewType(StrangerTag item, int position) {
                    // Every real tag uses this layout, whatever its group.
                    return item.id != null;
                }

                @Override
                public void convert(ViewHolder holder, StrangerTag charge, int pos) {
                    Residenttag2AdapterBinding actBinding = Residenttag2AdapterBinding.bind(holder.getConvertView());
                    actBinding.tvName.setText(charge.tagName);
                    actBinding.ckb.setChecked(charge.selected);

                    ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
                    // Both branches reset visibility and height because holders are reused, so a
                    // holder last bound to a folded tag may next show an unfolded one.
                    if (charge.isFold) {
                        holder.itemView.setVisibility(View.GONE);
                        layoutParams.height = 0;
                        holder.itemView.setLayoutParams(layoutParams);
                    } else {
                        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        holder.itemView.setVisibility(View.VISIBLE);
                        holder.itemView.setLayoutParams(layoutParams);
                    }

                    actBinding.ckb.setOnClickListener(v -> {
                        charge.selected = !charge.selected;
                        // find the group header above this tag
                        int fp = pos;
                        // Headers are the only rows with a null id, so the first one found walking
                        // upward is this tag's header; for a tag at 5 under a header at 3 it
                        // checks rows 5, 4 and 3.
                        while (fp >= 0) {
                            if (mDatas.get(fp).id == null) {
                                break;
                            }
                            fp--;
                        }
                        // If no header is found above the row, the header's state is left as it
                        // was.
                        if (fp > -1) {
                            // the header is checked only when every tag of the group is checked
                            List<StrangerTag> list = tagGroup.get(charge.tagGroupId);
                            boolean isSelect = true;
                            // list.size()-1 is the number of tags, since the list also holds the
                            // header, so rows fp+1 to fp+count are checked; header at 3 with two
                            // tags checks rows 4 and 5.
                            for (int i = 0; i < list.size() - 1; i++) {
                                if (!mDatas.get(fp + i + 1).selected) {
                                    isSelect = false;
                                    break;
                                }
                            }
                            mDatas.get(fp).selected = isSelect;
                            // Only the header is redrawn; the clicked checkbox already shows its
                            // own new state.
                            notifyItemChanged(fp);
                            return;
                        }
                    });
                }
            });
        }

        /**
         * Headers have a null id, so they are skipped; the result follows display order, that is
         * group key order.
         */
        ArrayList<StrangerTag> getSelect() {
            ArrayList<StrangerTag> rt = new ArrayList<>();
            for (StrangerTag charge : mDatas) {
                if (charge.id != null && charge.selected) rt.add(charge);
            }
            return rt;
        }

        /**
         * Replaces all rows; null or empty data leaves the list empty.
         */
        public void setData(List<StrangerTag> data) {
            mDatas.clear();
            tagGroup.clear();

            if (data != null && data.size() > 0) {
                for (StrangerTag tag : data) {
                    // The first tag of each group creates that group's header, copying the group
                    // id and name from the tag.
                    if (!tagGroup.containsKey(tag.tagGroupId)) {
                        StrangerTag group = new StrangerTag();
                        group.tagGroupId = tag.tagGroupId;
                        group.tagGroupName = tag.tagGroupName;
                        group.id = null;
                        group.tagName = null;
                        List<StrangerTag> lis = new ArrayList<>();
                        lis.add(group);
                        tagGroup.put(group.tagGroupId, lis);
                    }
                    List<StrangerTag> lis = tagGroup.get(tag.tagGroupId);
                    Objects.requireNonNull(lis);
                    // A tag starts checked when its id matches one stored earlier.
                    if (initSelect.contains(tag.id)) tag.selected = true;
                    lis.add(tag);
                }
            }

            // Flattens the groups in key order, producing header, tags, header, tags, and so on.
            // A header is checked only when every tag of its group is checked.
            for (List<StrangerTag> tags : tagGroup.values()) {
                boolean all = true;
                for (int i = 1; i < tags.size(); i++) {
                    if (!tags.get(i).selected) {
                        all = false;
                        break;
                    }
                }
                // Index 0 is always the header and the rest are tags; a header is only made when a
                // tag arrives, so every group has at least one tag.
                tags.get(0).selected = all;
                mDatas.addAll(tags);
            }
            // Once cleared, a later setData will not check the earlier picks again; from here on,
            // selection lives only in the selected flags.
            initSelect.clear();
            notifyDataSetChanged();
        }
    }
}
