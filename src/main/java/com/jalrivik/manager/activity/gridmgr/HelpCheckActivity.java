/*
 * Shows three tabs of lookup results for one unauthenticated resident and lets the user pick a
 * match, which is returned to the calling screen. The activity takes the resident from its launch
 * extras or saved state. A radio group swaps between three fragments: one listing residents living
 * together, one listing similar residents, and one listing move-in and move-out history. Each
 * fragment reads the resident from its arguments, fetches its list through MemberApi and fills a
 * CommonAdapter inside the response callback. Tapping the action on a row in the first two lists
 * sets RESULT_OK with the chosen fields and finishes the host activity.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityHelpCheckBinding;
import com.jalrivik.manager.databinding.AdapterHelpCheck2Binding;
import com.jalrivik.manager.databinding.AdapterHelpCheck3Binding;
import com.jalrivik.manager.databinding.AdapterHelpCheckBinding;
import com.jalrivik.manager.databinding.FragmentHelpCheckBinding;
import com.jalrivik.manager.domain.bean.HistoryRoomUser;
import com.jalrivik.manager.domain.bean.ResidentTogether;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.jalrivik.manager.domain.http.MemberApi;
import com.jalrivik.manager.activity.BaseFragment;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.lib.toolslib.TextTool;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class HelpCheckActivity extends BaseActivity {

    ActivityHelpCheckBinding binding;
    /**
     * Created lazily the first time their tab is selected. After recreation they are looked up
     * again by tag, so the existing instances are reused instead of duplicated.
     */
    ResidentFragment waitFragment, auditedFragment;
    HistoryUserFragment historyUserFragment;
    /**
     * The resident whose matches are looked up. Every fragment gets it through its arguments, and
     * its archiveId and communityId are sent with all three requests.
     */
    ResidentUnAuth resident;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager still holds the fragments added earlier, so they
        // are recovered by the same tags passed to replace below. Without this the null checks in
        // the listener would build fresh copies.
        if (savedInstanceState != null) {
            FragmentManager manager = getSupportFragmentManager();
            waitFragment = (ResidentFragment) manager.findFragmentByTag("wait");
            auditedFragment = (ResidentFragment) manager.findFragmentByTag("audited");
            historyUserFragment = (HistoryUserFragment) manager.findFragmentByTag("history");
            resident = (ResidentUnAuth) savedInstanceState.getSerializable("resident");
        }
        binding = ActivityHelpCheckBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Extras are read after the saved state, so a resident carried by the intent takes
        // precedence over the restored one.
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            resident = (ResidentUnAuth) extras.getSerializable("resident");
        }
        // Each branch passes the chosen fragment, its tag and the other two fragments to replace.
        // Any checked id other than rbWait and rdb2 selects the history tab.
        binding.rgpFragment.setOnCheckedChangeListener((group, checkedId) -> {
            if (checkedId == binding.rbWait.getId()) {
                if (waitFragment == null)
                    waitFragment = ResidentFragment.newInstance(true, resident);
                replace(waitFragment, binding.container.getId(), "wait", auditedFragment, historyUserFragment);
            } else if (checkedId == binding.rdb2.getId()) {
                if (auditedFragment == null)
                    auditedFragment = ResidentFragment.newInstance(false, resident);
                replace(auditedFragment, binding.container.getId(), "audited", waitFragment, historyUserFragment);
            } else {
                if (historyUserFragment == null)
                    historyUserFragment = HistoryUserFragment.newInstance(false, resident);
                replace(historyUserFragment, binding.container.getId(), "history", waitFragment, auditedFragment);
            }
        });
        // Checking the first button fires the listener above, which is how the first tab gets
        // shown. The listener therefore has to be registered before this call.
        binding.rbWait.setChecked(true);
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored so the resident survives recreation even when the intent carries no extras.
        outState.putSerializable("resident", resident);
    }

    /**
     * Lists residents related to the given resident. isTogether picks between the live-together
     * request shown with ResidentTogetherAdapter and the similarity request shown with
     * OtherInfoAdapter.
     */
    public static class ResidentFragment extends BaseFragment {

        private FragmentHelpCheckBinding binding;
        boolean isTogether;
        ResidentUnAuth resident;
        CommonAdapter<ResidentTogether> adapter;

        /**
         * Values travel in the argument bundle rather than in fields, so the framework can rebuild
         * the fragment with them after recreation.
         */
        public static ResidentFragment newInstance(boolean isTogether, ResidentUnAuth resident) {
            ResidentFragment fragment = new ResidentFragment();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isTogether", isTogether);
            bundle.putSerializable("resident", resident);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // Arguments are read here, before onViewCreated, because onViewCreated picks the
            // adapter from isTogether and loadData reads resident.
            binding = FragmentHelpCheckBinding.inflate(inflater, container, false);

            Bundle bundle = getArguments();
            if (bundle != null) {
                isTogether = bundle.getBoolean("isTogether", false);
                resident = (ResidentUnAuth) bundle.getSerializable("resident");
            }
            return binding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            if (isTogether) {
                adapter = new ResidentTogetherAdapter(mContext);
            } else {
                adapter = new OtherInfoAdapter(mContext);
            }
            binding.rcyList.setAdapter(adapter);
            binding.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
            // Pull-to-refresh reloads with needDialog false. A load-more listener is also set, but
            // load-more is switched off two lines below.
            binding.rcyList.setOnRefreshListener((refreshLayout) -> loadData(false));
            binding.rcyList.setOnLoadMoreListener((refreshLayout) -> loadData(false));
            // 禁止底部加载
            binding.rcyList.setEnableLoadMore(false);
            // The first load passes true so DataCallBack receives the context; refreshes pass null
            // in its place.
            loadData(true);
        }

        /**
         * Requires resident to be non-null, since its ids are read directly. The live-together
         * query also sends buildingId, while the similarity query sends only archiveId and
         * communityId. Both responses replace the whole adapter list, so a refresh does not append
         * to earlier rows.
         */
        public void loadData(boolean needDialog) {
            if (isTogether) {
                RetrofitUtil.getAPI(MemberApi.class).liveTogetherResident(resident.archiveId, resident.communityId, resident.buildingId)
                        .enqueue(new CommonCallback<List<ResidentTogether>, List<ResidentTogether>>(new DataCallBack(needDialog ? mContext : null)) {
                            @Override
                            public List<ResidentTogether> convert(List<ResidentTogether> data) {
                                // Rows are filled directly in convert, and this fragment does not
                                // read the null return.
                                adapter.replaceAll(data);
                                return null;
                            }
                        });
            } else {
                RetrofitUtil.getAPI(MemberApi.class).similarityResident(resident.archiveId, resident.communityId)
                        .enqueue(new CommonCallback<List<ResidentTogether>, List<ResidentTogether>>(new DataCallBack(needDialog ? mContext : null)) {
                            @Override
                            public List<ResidentTogether> convert(List<ResidentTogether> data) {
                                adapter.replaceAll(data);
                                return null;
                            }
                        });
            }
        }

        /**
         * An inner (non-static) class because it reads the fragment's resident to show the
         * subject's photo next to each candidate's photo.
         */
        class ResidentTogetherAdapter extends CommonAdapter<ResidentTogether> {

            public ResidentTogetherAdapter(Context context) {
                super(context, R.layout.adapter_help_check, new ArrayList<>());
            }

            @Override
            protected void convert(ViewHolder holder, ResidentTogether residentTogether, int position) {
                AdapterHelpCheckBinding binding = AdapterHelpCheckBinding.bind(holder.getConvertView());
                binding.tvName.setText(StringUtils.removeNull(residentTogether.residentName));
                binding.tvPhone.setText(StringUtils.removeNull(residentTogether.contactPhone));
                binding.tvAddress.setText(StringUtils.removeNull(residentTogether.roomAddress));
                GlideUtil.canShowBigImage(mContext, resident.residentPhoto, binding.imgFace, R.mipmap.cmm_empty_img);
                GlideUtil.canShowBigImage(mContext, residentTogether.residentPhoto, binding.imgFace2, R.mipmap.cmm_empty_img);
                // Choosing a row returns its buildingId, roomId and roomAddress to the caller with
                // RESULT_OK and closes the host activity. Nothing happens if mContext is not an
                // Activity.
                binding.tvUse.setOnClickListener(v -> {
                    Intent intent=new Intent();
                    intent.putExtra("buildingId", residentTogether.buildingId);
                    intent.putExtra("roomId", residentTogether.roomId);
                    intent.putExtra("address", residentTogether.roomAddress);
                    if (mContext instanceof Activity){
                        ((Activity) mContext).setResult(RESULT_OK,intent);
                        ((Activity) mContext).finish();
                    }
                });
            }
        }

        /**
         * Static, since it needs only the row data. Each label is a grey size-15 caption followed
         * by the value in dark text, built with TextTool.formatNumber.
         */
        static class OtherInfoAdapter extends CommonAdapter<ResidentTogether> {

            public OtherInfoAdapter(Context context) {
                super(context, R.layout.adapter_help_check2, new ArrayList<>());
            }

            @Override
            protected void convert(ViewHolder holder, ResidentTogether residentTogether, int position) {
                AdapterHelpCheck2Binding binding = AdapterHelpCheck2Binding.bind(holder.getConvertView());

                binding.tvName.setText(TextTool.formatNumber("姓名:", "#666666", 15,
                        residentTogether.residentName, "#333333", 15));
                binding.tvPhone.setText(TextTool.formatNumber("手机号:", "#666666", 15,
                        residentTogether.contactPhone, "#333333", 15));
                binding.tvAddress.setText(TextTool.formatNumber("居住地址:", "#666666", 15,
                        StringUtils.removeNull(residentTogether.roomAddress), "#333333", 15));
                binding.tvMoveIn.setText(TextTool.formatNumber("入住时间:", "#666666", 15,
                        StringUtils.removeNull(residentTogether.moveIntoTime), "#333333", 15));
                // The move-out line appears only when moveAwayTime is non-empty; otherwise the
                // view is removed from the layout with GONE.
                if (StringUtils.isNotEmptyAndNull(residentTogether.moveAwayTime)) {
                    binding.tvMoveOut.setText(TextTool.formatNumber("搬离时间:", "#666666", 15,
                            StringUtils.removeNull(residentTogether.moveAwayTime), "#333333", 15));
                    binding.tvMoveOut.setVisibility(View.VISIBLE);
                } else {
                    binding.tvMoveOut.setVisibility(View.GONE);
                }
                // Hidden first because rows are recycled. Without this, a row scoring below 0.85
                // could keep the badge of a previous item.
                binding.tvUserSimilarity.setVisibility(View.GONE);
                // Thresholds are checked from highest down. For example, 0.92 shows the red "very
                // likely the same person" badge, 0.87 shows the orange "possibly the same person"
                // badge, and 0.80 leaves the badge hidden.
                if (residentTogether.similarity >= 0.90f) {
                    binding.tvUserSimilarity.setText("极有可能\n是同一人");
                    binding.tvUserSimilarity.setBackgroundResource(R.drawable.help_check_2);
                    binding.tvUserSimilarity.setTextColor(Color.parseColor("#DB6F6F"));
                    binding.tvUserSimilarity.setVisibility(View.VISIBLE);
                } else if (residentTogether.similarity >= 0.85f) {
                    binding.tvUserSimilarity.setText("可能是同\n一人");
                    binding.tvUserSimilarity.setBackgroundResource(R.drawable.help_check_3);
                    binding.tvUserSimilarity.setTextColor(Color.parseColor("#FF8A45"));
                    binding.tvUserSimilarity.setVisibility(View.VISIBLE);
                }
                GlideUtil.canShowBigImage(mContext, residentTogether.residentPhoto, binding.imgFace, R.mipmap.cmm_empty_img);

                // Returns residentName and contactPhone with RESULT_OK and finishes the host
                // activity, again only when mContext is an Activity.
                binding.tvCheck.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    intent.putExtra("residentName", residentTogether.residentName);
                    intent.putExtra("contactPhone", residentTogether.contactPhone);
                    if (mContext instanceof Activity) {
                        ((Activity) mContext).setResult(RESULT_OK, intent);
                        ((Activity) mContext).finish();
                    }
                });
            }

        }
    }

    /**
     * Shows the room change history for the resident. Unlike ResidentFragment, it has a single
     * adapter and a single request.
     */
    public static class HistoryUserFragment extends BaseFragment {

        private FragmentHelpCheckBinding binding;

        ResidentUnAuth resident;
        HistoryAdapter adapter;

        /**
         * Puts the resident into the argument bundle so onCreateView can read it back after
         * recreation.
         */
        public static HistoryUserFragment newInstance(boolean isTogether, ResidentUnAuth resident) {
            HistoryUserFragment fragment = new HistoryUserFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("resident", resident);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            binding = FragmentHelpCheckBinding.inflate(inflater, container, false);

            Bundle bundle = getArguments();
            if (bundle != null) {
                resident = (ResidentUnAuth) bundle.getSerializable("resident");
            }
            return binding.getRoot();
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            adapter = new HistoryAdapter(mContext);

            binding.rcyList.setAdapter(adapter);
            binding.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
            binding.rcyList.setOnRefreshListener((refreshLayout) -> loadData(false));
            // Load-more has no listener and is disabled, so the list changes only through the
            // initial load and pull-to-refresh.
            binding.rcyList.setOnLoadMoreListener(null);
            // 禁止加载更多
            binding.rcyList.setEnableLoadMore(false);
            loadData(true);
        }

        public void loadData(boolean needDialog) {
            // Each response replaces the full list, requested by the resident's archiveId and
            // communityId.
            RetrofitUtil.getAPI(MemberApi.class).historyRoomUser(resident.archiveId, resident.communityId)
                    .enqueue(new CommonCallback<List<HistoryRoomUser>, List<HistoryRoomUser>>(new DataCallBack(needDialog ? mContext : null)) {
                        @Override
                        public List<HistoryRoomUser> convert(List<HistoryRoomUser> data) {
                            adapter.replaceAll(data);
                            return null;
                        }
                    });
        }

        static class HistoryAdapter extends CommonAdapter<HistoryRoomUser> {
            public HistoryAdapter(Context context) {
                super(context, R.layout.adapter_help_check3, new ArrayList<>());
            }

            @Override
            protected void convert(ViewHolder holder, HistoryRoomUser historyRoomUser, int position) {
                AdapterHelpCheck3Binding binding = AdapterHelpCheck3Binding.bind(holder.getConvertView());
                // changeType 3 maps to the move-in label and 5 to the move-out label; any other
                // value leaves the label empty.
                String name = "";
                if (historyRoomUser.changeType==3){
                    name="入住";
                }else if (historyRoomUser.changeType==5){
                    name="搬离";
                }
                // Joins date, label and building name with TextTool.formatStr. The label is blue
                // for changeType 3 and red for every other value, including the empty-label case.
                binding.tvName.setText(TextTool.formatStr(new TextTool.FormatStyle(historyRoomUser.date, "#333333"),
                        new TextTool.FormatStyle(name, historyRoomUser.changeType==3 ? "#1F95FF" : "#FE4232"),
                        new TextTool.FormatStyle(historyRoomUser.buildingName, "#333333")));
            }
        }
    }

}
