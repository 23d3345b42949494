/*
 * Shows a paged list of strangers for the signed-in user's community, optionally narrowed to one
 * building and to strangers with or without person tags. The map pam holds the request filters and
 * lives for the whole activity. The building picker, the tag popup, pull-to-refresh, load-more and
 * EventBus refresh notices all change pam or the page counter and then call loadData. In
 * loadData's callback, convert hands the records to StrangerAdapter. The adapter inserts a header
 * item before the first record of each group key, adds per-group counts from the server, and
 * supplies the sticky section headers.
 */
package com.jalrivik.manager.activity.resident;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityResidentUnAuthBinding;
import com.jalrivik.manager.databinding.AdapterUnauthBinding;
import com.jalrivik.manager.databinding.AdapterUnauthHeaderBinding;
import com.jalrivik.manager.databinding.ResidentUnauthDlgBinding;
import com.jalrivik.manager.domain.bean.Stranger;
import com.jalrivik.manager.domain.bean.StrangerTag;
import com.jalrivik.manager.domain.http.BuildingApi;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.GreatDataHelper;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.activity.SelectBuildActivity;
import com.ixtaro.etcommon.domain.bean.SelectBuildItem;
import com.ixtaro.etcommon.domain.bean.ServerListResult2;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.etcommon.view.SectionStickyHeaderItemDecoration;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.DialogUtil;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResidentUnAuthActivity extends AbstractListActivity {
    ActivityResidentUnAuthBinding binding;
    StrangerAdapter adapter;

    /**
     * Stores the chosen building under "build". onCreate reads it back to preset the building
     * label, the label's tag and the buildingId filter.
     */
    public static void start(AbstractActivity activity, SelectBuildItem build) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("build", build);
        activity.go(ResidentUnAuthActivity.class, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResidentUnAuthBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registration is needed for onEvent to receive refresh notices, and onDestroy unregisters
        // to match.
        EventBus.getDefault().register(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            SelectBuildItem selectBuild = (SelectBuildItem) bundle.getSerializable("build");
            if (selectBuild != null) {
                binding.tvBuild.setText(selectBuild.buildingName);
                binding.tvBuild.setTag(selectBuild.buildingId);
                // This runs before initView, so the first loadData already carries buildingId.
                // Without extras, no buildingId key is sent at all.
                pam.put("buildingId", selectBuild.buildingId);
            }
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A three-state filter: null sends no haveTag parameter, true sends 1 and false sends 0. The
     * default false means the first load asks only for strangers without tags.
     */
    Boolean haveTag = false;

    void initView() {
        adapter = new StrangerAdapter(mContext);
        binding.rcyList.setAdapter(adapter);
        binding.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
        // Refresh reloads from page 1 without a progress dialog. Load-more keeps the current page
        // counter, which the previous successful page already advanced.
        binding.rcyList.setOnRefreshListener(refreshLayout -> {
            loadData(false, true);
        });
        binding.rcyList.setOnLoadMoreListener(refreshLayout -> {
            loadData(false, false);
        });
        // The decoration draws sticky headers by asking the adapter for header positions, header
        // layout and header data.
        binding.rcyList.addItemDecoration(new SectionStickyHeaderItemDecoration(adapter));
        binding.tvUserTag.setVisibility(View.VISIBLE);
        binding.tvUserTag.setOnClickListener(view -> {
            // The popup is built only when dismissedPopWindow returns true.
            if (DialogUtil.dismissedPopWindow()) {
                DialogUtil.setPopWindow(mContext, R.layout.resident_unauth_dlg, binding.tvUserTag
                        , new DataCallBack<View>() {
                    @Override
                    public void onResponse(View view) {
                        super.onResponse(view);
                        ResidentUnauthDlgBinding b = ResidentUnauthDlgBinding.bind(view);
                        // r resets all three options, then selects the one matching haveTag and
                        // copies its text to the toolbar label. It runs once so the popup opens
                        // showing the current choice, and again after each click.
                        Runnable r = () -> {
                            b.tv1.setSelected(false);
                            b.tv2.setSelected(false);
                            b.tv3.setSelected(false);
                            if (haveTag == null) {
                                b.tv1.setSelected(true);
                                binding.tvUserTag.setText("全部");
                            } else if (haveTag) {
                                b.tv3.setSelected(true);
                                binding.tvUserTag.setText("有人员标签");
                            } else {
                                b.tv2.setSelected(true);
                                binding.tvUserTag.setText("无人员标签");
                            }
                        };
                        r.run();
                        b.tv1.setText("全部");
                        b.tv2.setText("无人员标签");
                        b.tv3.setText("有人员标签");
                        // Each option sets haveTag, updates the selection, closes the popup and
                        // reloads from page 1 with a dialog.
                        b.tv1.setOnClickListener(v -> {
                            haveTag = null;
                            r.run();
                            DialogUtil.dismissedPopWindow();
                            loadData(true, true);
                        });
                        b.tv2.setOnClickListener(v -> {
                            haveTag = false;
                            r.run();
                            DialogUtil.dismissedPopWindow();
                            loadData(true, true);
                        });
                        b.tv3.setOnClickListener(v -> {
                            haveTag = true;
                            r.run();
                            DialogUtil.dismissedPopWindow();
                            loadData(true, true);
                        });
                    }
                });
            }
        });
        // Sets the toolbar label from haveTag before any popup is opened; with the default false
        // this is the no-tag text.
        if (haveTag == null) {
            binding.tvUserTag.setText("全部");
        } else if (haveTag) {
            binding.tvUserTag.setText("有人员标签");
        } else {
            binding.tvUserTag.setText("无人员标签");
        }
        binding.tvBuild.setOnClickListener(view -> {
            LoginUser user = BaseUserModel.currentUser(mContext);
            // The picker needs a communityId to list buildings, so without one only the toast is
            // shown.
            if (user == null || TextUtils.isEmpty(user.communityId)) {
                toast("请先在首页左上角选择常住小区");
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("clientType", "MANAGER_USER");
                bundle.putString("action", "selectBuild");
                bundle.putString("communityId", user.communityId);
                // The picker returns its choice under "select". A choice updates the label, the
                // tag and pam, then reloads from page 1. A cancelled or failed pick leaves the
                // current filter unchanged.
                goStandard(SelectBuildActivity.class, bundle, new OnActivityResultCallBack() {
                    @Override
                    public void onResultReturn(Intent data) {
                        if (data != null) {
                            SelectBuildItem selectBuild = (SelectBuildItem) data.getSerializableExtra("select");
                            if (selectBuild != null) {
                                binding.tvBuild.setText(selectBuild.buildingName);
                                binding.tvBuild.setTag(selectBuild.buildingId);
                                pam.put("buildingId", selectBuild.buildingId);
                                loadData(true, true);
                            }
                        }
                    }

                    @Override
                    public void onFail(Throwable throwable) {

                    }
                });
            }
        });
        // Loads the first page with a dialog, using whatever buildingId onCreate put into pam.
        loadData(true, true);
    }

    /**
     * Shared request parameters. buildingId persists once set, while communityId, page, haveTag
     * and pageSize are rewritten on every loadData call.
     */
    final Map<String, Object> pam = new HashMap<>();

    /**
     * showDialog decides whether DataCallBack gets the activity context or null. reset forces page
     * 1. For example, a refresh calls loadData(false, true), which sets page to 1 and clears the
     * list when the response arrives.
     */
    public void loadData(boolean showDialog, boolean reset) {
        LoginUser user = UserModel.currentUser(mContext);
        if (user == null || TextUtils.isEmpty(user.communityId)) {
            toast("请先在首页左上角选择常住小区");
            return;
        }
        // communityId is reread on each call, so a community change made elsewhere applies on the
        // next load.
        pam.put("communityId", user.communityId);
        if (reset) {
            page = 1;
        }
        pam.put("page", page);
        // Removing the key, rather than sending a value, is how "all" is expressed to the server.
        if (haveTag == null) {
            pam.remove("haveTag");
        } else if (haveTag) {
            pam.put("haveTag", 1);
        } else {
            pam.put("haveTag", 0);
        }
        pam.put("pageSize", pageSize);
        // All list updates happen inside convert, which returns null. The new data reaches the
        // adapter directly rather than through the callback's result.
        RetrofitUtil.getAPI(BuildingApi.class).stranger(pam).enqueue(new CommonCallback<ServerListResult2<Stranger>
                , List<Stranger>>(new DataCallBack(showDialog ? mContext : null)) {
            @Override
            public List<Stranger> convert(ServerListResult2<Stranger> t) {
                if (t == null) {
                    return null;
                }
                // Records with a blank communityId get the current user's one, because the
                // tag-adding call later sends m.communityId.
                if (t.records != null) {
                    for (Stranger l : t.records) {
                        if (!StringUtils.isNotEmptyAndNull(l.communityId)) {
                            l.communityId = user.communityId;
                        }
                    }
                }
                // page is still 1 here for any reset load, so the old rows and group state are
                // cleared only when the first page arrives.
                if (page == 1) {
                    adapter.clear();
                }
                adapter.addData(t.records);
                // Counts are applied after the records so that headers created from this page also
                // get their counts.
                if (t.noRealDateCountDtoList != null) {
                    adapter.addCountData(t.noRealDateCountDtoList);
                }
                // page advances only when records came back, so an empty page makes the next
                // load-more request the same page again.
                if (t.records != null && t.records.size() > 0) {
                    ResidentUnAuthActivity.this.page++;
                }
                // For example, current 3 with totalPage 3 turns load-more off, while current 2
                // keeps it on.
                binding.rcyList.setNoMoreData(t.current >= t.totalPage);
                return null;
            }
        });
    }

    /**
     * Runs on the main thread. It reloads only for bundles that EventNotify marks as a refresh
     * aimed at this activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle b) {
        if (b != null && EventNotify.isRefresh(ResidentUnAuthActivity.class, b)) {
            loadData(true, true);
        }
    }

    /**
     * mDatas is one flat list mixing synthetic header items and stranger records. The two
     * delegates choose a layout by each item's isHeader flag.
     */
    class StrangerAdapter extends MultiItemTypeAdapter<Stranger> implements SectionStickyHeaderItemDecoration.SectionStickyHeaderListener {
        public StrangerAdapter(Context context) {
            super(context, new ArrayList<>());
            addItemViewDelegate(new ItemViewDelegate<Stranger>() {
                @Override
                public boolean isForViewType(Stranger m, int position) {
                    return m.isHeader;
                }

                @Override
                public void convert(ViewHolder holder, Stranger m, int position) {
                    AdapterUnauthHeaderBinding binding = AdapterUnauthHeaderBinding.bind(holder.getConvertView());
                    // The count comes from groupDate, which addCountData fills. A key with no
                    // count shows 1, and a key K with count 4 shows "K(4)".
                    Integer count = groupDate.get(m.groupDate);
                    if (count == null) {
                        count = 1;
                    }
                    binding.tvHeader.setText(m.groupDate + "(" + count + ")");
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.adapter_unauth_header;
                }
            });
            addItemViewDelegate(new ItemViewDelegate<Stranger>() {
                @Override
                public boolean isForViewType(Stranger m, int position) {
                    return !m.isHeader;
                }

                @Override
                public void convert(ViewHolder holder, Stranger m, int position) {
                    AdapterUnauthBinding binding = AdapterUnauthBinding.bind(holder.getConvertView());
                    binding.tvName.setText("分析居住楼栋:" + m.ariseAddress);
                    binding.tvTime.setText("分析入住时间:" + m.moveIntoTime);
                    binding.tvUserTag.setVisibility(View.VISIBLE);
                    binding.tvUserTag.setPaintFlags(binding.tvUserTag.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    // With no tags, the row shows a prompt to add tags and hides tvTag. Otherwise
                    // it shows the joined tag names and shows tvTag.
                    if (m.tagList == null || m.tagList.isEmpty()) {
                        binding.tvUserTag.setText("确认非住户，点击添加标签");
                        binding.tvTag.setVisibility(View.GONE);
                    } else {
                        // tagSb is shared by all rows and is emptied for each bind. Every name
                        // gets a leading comma and the first character is then dropped, so tags A
                        // and B become ",A,B" and then "A,B".
                        tagSb.setLength(0);
                        for (StrangerTag st : m.tagList) {
                            tagSb.append(",").append(st.tagName);
                        }
                        binding.tvUserTag.setText(tagSb.substring(1));
                        binding.tvTag.setVisibility(View.VISIBLE);
                    }
                    binding.tvUserTag.setOnClickListener(view -> {
                        // The current tags are handed to ResidentTagActivity through
                        // GreatDataHelper under "ResidentTagActivity". The edited list comes back
                        // in the result under the same key.
                        GreatDataHelper.getInstance().saveData("ResidentTagActivity", m.tagList);
                        ResidentUnAuthActivity.this.go(ResidentTagActivity.class, new OnActivityResultCallBack() {
                            @Override
                            public void onResultReturn(Intent data) {
                                if (data != null) {
                                    ArrayList<StrangerTag> list = (ArrayList<StrangerTag>) data.getSerializableExtra("ResidentTagActivity");
                                    // Only tag ids are sent. An empty or missing result list still
                                    // sends an empty set.
                                    Set<String> set = new HashSet<>();
                                    if (list != null && !list.isEmpty()) {
                                        for (StrangerTag st : list) {
                                            set.add(st.id);
                                        }
                                    }
                                    // Uses the first of the record's building ids, or an empty
                                    // string when there are none.
                                    String buildingId = m.buildingIds != null && m.buildingIds.size() > 0 ? m.buildingIds.get(0) : "";
                                    BuildingModel.strangerAddTag(m.communityId, m.archiveId, buildingId, set, new DataCallBack<Void>(mContext) {
                                        @Override
                                        public void onResponse(Void aVoid) {
                                            super.onResponse(aVoid);
                                            // After the server accepts the tags, the whole list
                                            // reloads from page 1 so the row shows its new tags.
                                            loadData(true, true);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onFail(Throwable throwable) {

                            }
                        });
                    });
                    GlideUtil.canShowBigImage(mContext, m.facePhoto, binding.imgFace, R.mipmap.cmm_empty_img);
                    binding.tvCheck.setText("实名登记");
                    // RegisterActivity receives the whole stranger record under "data".
                    binding.tvCheck.setOnClickListener(view -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", m);
                        ResidentUnAuthActivity.this.go(RegisterActivity.class, bundle);
                    });
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.adapter_unauth;
                }
            });
        }

        /**
         * Reusable buffer for joining tag names in convert. Its contents are valid only within one
         * bind.
         */
        StringBuilder tagSb = new StringBuilder();

        /**
         * groupDate maps a group key to its server count. headerContainer records keys that
         * already have a header item, so later pages add no duplicate headers. clear() empties
         * both.
         */
        final Map<String, Integer> groupDate = new HashMap<>();
        final Set<String> headerContainer = new HashSet<>();

        public void clear() {
            headerContainer.clear();
            mDatas.clear();
            groupDate.clear();
        }

        /**
         * Linear scan that reports whether a header item with this group key is already in mDatas.
         */
        boolean exist(String id) {
            for (Stranger s : mDatas) {
                if (s.isHeader && id.equals(s.groupDate)) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Each record's key comes from getShortMoveIntoTime, and a new key gets a header item
         * placed just before that record. Records keyed A, A, B give [hA, r1, r2, hB, r3]. A next
         * page keyed B, C appends r4 at the end without a new header, then hC and r5, so the
         * grouping relies on the server returning records ordered by key.
         */
        public void addData(List<Stranger> t) {
            if (t != null && t.size() > 0) {
                for (int i = 0; i < t.size(); i++) {
                    Stranger str = t.get(i);
                    String month = str.getShortMoveIntoTime();
                    if (!headerContainer.contains(month)) {
                        Stranger s = new Stranger();
                        s.isHeader = true;
                        s.header = month;
                        s.groupDate = month;
                        mDatas.add(s);
                        headerContainer.add(month);
                    }
                    str.isHeader = false;
                    str.groupDate = month;
                    mDatas.add(str);
                }
            }
            // The list is redrawn even when the page was null or empty.
            notifyDataSetChanged();
        }

        /**
         * A server count is stored only when the key has none yet or has 1 or less, so a count
         * above 1 is kept once set. Every header's header text is then rebuilt as "key(count)" for
         * the sticky header, and each header row is notified.
         */
        public void addCountData(List<ServerListResult2.DateGroup> ts) {
            if (ts != null) {
                for (ServerListResult2.DateGroup g : ts) {
                    Integer count = groupDate.get(g.moveIntoDate);
                    if (count == null || count <= 1) {
                        groupDate.put(g.moveIntoDate, g.noRealCount);
                    }
                }
            }
            for (int i = 0; i < mDatas.size(); i++) {
                Stranger s = mDatas.get(i);
                if (s.isHeader) {
                    s.header = s.groupDate + "(" + (groupDate.get(s.groupDate) == null ? 1 : groupDate.get(s.groupDate)) + ")";
                    notifyItemChanged(i);
                }
            }
        }

        /**
         * Removes the first item whose archiveId equals id. When none matches, nothing is removed
         * or notified.
         */
        void remove(String id) {
            int position = -1;
            if (!mDatas.isEmpty()) {
                for (int i = 0; i < mDatas.size(); i++) {
                    if (id.equals(mDatas.get(i).archiveId)) {
                        position = i;
                        mDatas.remove(i);
                        break;
                    }
                }
            }
            if (position >= 0) {
                int p = position - 1;
                if (p > 0) {
                    boolean isHeader = mDatas.get(p).isHeader;
                }
                notifyItemRangeRemoved(p, 1);
            }
        }

        /**
         * Walks back from p to the nearest header item. Reaching index 0 returns 0, which is
         * always a header once addData has filled the list after a clear.
         */
        @Override
        public int getHeaderPositionForItem(int p) {
            while (p > 0) {
                if (isHeader(p)) {
                    return p;
                }
                p--;
            }
            return 0;
        }

        @Override
        public void bindHeaderData(View view, int i) {
            // Uses s.header, which addData sets to the bare key and addCountData rewrites with the
            // count.
            Stranger s = mDatas.get(i);
            AdapterUnauthHeaderBinding b = AdapterUnauthHeaderBinding.bind(view);
            b.tvHeader.setText(s.header);
        }

        @Override
        public boolean isHeader(int p) {
            // Positions outside the list give false instead of throwing.
            try {
                return mDatas.get(p).isHeader;
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        public int getHeaderLayout(int i) {
            return R.layout.adapter_unauth_header;
        }
    }

    /**
     * The old registration screens name it as the target of their refresh notice; only its name is
     * used.
     */
    public static class ResidentFragment extends Fragment {
    }
}
