/*
 * Shows the home tab: a two-column grid of permission-driven entries from MainAdapter, community
 * statistics, a welcome line and shortcuts for door cards, face entry and password keys. loadData
 * is the central refresh: it requests the remote lock list, then asks the presenter to settle the
 * selected community and, whether that succeeds or fails, toggles the empty view, loads the apply
 * count, statistics and welcome line in loadData2, and the advert status. Powers arrive from the
 * host activity through setPower and are kept in a local list that reaches the adapter at once
 * only while resumed, otherwise at the next onResume. Several async callbacks check binding
 * because onDestroyView sets it to null.
 */
package com.jalrivik.manager.activity.home;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import com.jalrivik.manager.R;
import com.jalrivik.manager.activity.card.DoorCardActivity;
import com.jalrivik.manager.activity.card.DoorCardBindActivity;
import com.jalrivik.manager.activity.community.CommunityActivity;
import com.jalrivik.manager.activity.face.DoorFaceActivity;
import com.jalrivik.manager.activity.login.LoginActivity;
import com.jalrivik.manager.adapter.MainAdapter;
import com.jalrivik.manager.databinding.FragmentMainBinding;
import com.jalrivik.manager.domain.bean.PowerBean;
import com.jalrivik.manager.domain.bean.StatisticsBuilding;
import com.jalrivik.manager.domain.bean.UserIdenty;
import com.jalrivik.manager.domain.model.AdvertModel;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.jalrivik.manager.domain.model.DoorCardModel;
import com.jalrivik.manager.domain.model.RoomModel;
import com.jalrivik.manager.domain.model.UserModel;
import com.jalrivik.manager.activity.BaseFragment;
import com.ixtaro.etcommon.StringUtils;
import com.jalrivik.manager.activity.auth.AuthKeyActivity;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.MainPresenter;
import com.ixtaro.etcommon.activity.presenter.OpenDoorPresenter;
import com.ixtaro.etcommon.activity.service.DataUploadService;
import com.ixtaro.etcommon.domain.bean.MemberCard;
import com.ixtaro.etcommon.domain.database.BleLockBean;
import com.ixtaro.etcommon.domain.database.ECCardBean;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.LocationModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.AbstractActivity;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends BaseFragment {
    private FragmentMainBinding binding;
    MainAdapter adapter;
    Handler mainHandler = new Handler();

    LocationModel locationModel;
    MainPresenter presenter;
    List<PowerBean> powers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMainBinding.inflate(inflater, container, false);
        // The anonymous presenter overrides clearCache to return false for every exception passed
        // to it.
        presenter = new MainPresenter(mContext) {
            @Override
            public boolean clearCache(ModelException e) {
                return false;
            }
        };
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onCreateView normally sets binding already; bind(view) covers the case where it is null
        // here.
        if (binding == null) {
            binding = FragmentMainBinding.bind(view);
        }
        initView();


    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-sends the stored powers on each resume because setPower skips the adapter while the
        // fragment is not resumed; initView has created the adapter by now.
        adapter.replaceAll(powers);
    }


    /**
     * 初始化数据
     **/
    private void initView() {
        // Picking a community in CommunityActivity reloads the whole screen through the result
        // callback; a failed result does nothing.
        binding.tvLocation.setOnClickListener(view -> go(CommunityActivity.class, new AbstractActivity.OnActivityResultCallBack() {
            @Override
            public void onResultReturn(Intent data) {
                loadData();
            }

            @Override
            public void onFail(Throwable e) {

            }
        }));
        // The adapter field outlives view recreation, so only a new RecyclerView is attached to
        // the existing adapter.
        if (adapter == null) {
            adapter = new MainAdapter(mContext, this);
        }
        binding.rcyList.setAdapter(adapter);
        binding.rcyList.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Pull-to-refresh reruns loadData and ends the refresh animation at once, not when the
        // requests finish.
        binding.srlRefresh.setOnRefreshListener(refresh -> {
            loadData();
            refresh.finishRefresh();
        });
        binding.srlRefresh.setEnableNestedScroll(true);

        binding.srlRefresh.setEnableLoadMore(false);
        // Refresh is enabled only while the scroll view sits at the top (scrollY 0), so pulling
        // down inside the scrolled content scrolls instead of refreshing.
        binding.scrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> binding.srlRefresh.setEnableRefresh(scrollY == 0));
        // Card and face setup first pass through checkAuth and continue only from its onResponse.
        binding.tvCardSet.setOnClickListener(view -> checkAuth(new DataCallBack<Void>() {
            @Override
            public void onResponse(Void response) {
                super.onResponse(response);
                selfCardSet();
            }
        }));
        binding.tvFaceSet.setOnClickListener(view -> checkAuth(new DataCallBack<Void>() {
            @Override
            public void onResponse(Void response) {
                super.onResponse(response);
                go(DoorFaceActivity.class);
            }
        }));
        binding.tvPasswordOpen.setOnClickListener(v -> {
            LoginUser user = UserModel.currentUser(mContext);
            // The password-key screen opens only with a selected community; the client type
            // matches the one MainActivity passes to Proclamation.show.
            if (user != null && user.isSelectCommunity()) {
                Bundle bundle = new Bundle();
                bundle.putString("clientType", "MANAGER_USER");
                go(AuthKeyActivity.class, bundle);
            } else {
                toast("您还没有小区的管理权限");
            }
        });
        loadData();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (this.locationModel != null) this.locationModel.release(mContext);
        binding = null;
        if (presenter != null) presenter.release();
    }

    /**
     * Requires a logged-in member id and then leaves the decision to UserModel.checkAuth; mContext
     * must be a BaseActivity for the cast to succeed.
     */
    public void checkAuth(ModelCallBack<Void> callBack) {
        LoginUser user = UserModel.currentUser(mContext);
        if (user != null && !TextUtils.isEmpty(user.memberId)) {
            UserModel.checkAuth((BaseActivity) mContext, user, callBack);
        } else {
            go(LoginActivity.class);
        }
    }

    private void loadData2() {
        LoginUser user = UserModel.currentUser(mContext);
        // With no user the apply count is requested with an empty community id; a failure shows
        // "0" in the adapter.
        BuildingModel.applyCount(user != null ? user.communityId : "", new DataCallBack<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                adapter.applyCount(response);
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                adapter.applyCount("0");
            }
        });

        // Statistics are fetched only for a selected community; on failure the same three cells
        // show zero, for example 0 with the room unit above the total-rooms label.
        if (user != null && user.isSelectCommunity()) {
            binding.tvLocation.setText(user.communityName);
            BuildingModel.statisticsRoom(user.communityId, new DataCallBack<StatisticsBuilding>() {
                @Override
                public void onResponse(StatisticsBuilding response) {
                    super.onResponse(response);
                    if (response != null && binding != null) {
                        setText(binding.tvTotal, response.roomTotal, "/间", "总房间数量");
                        setText(binding.tvUseRoom, response.inUseRoomCount, "/间", "已登记房间数量");
                        setText(binding.tvPerson, response.residentCount, "/个", "住户数量");
                    }
                }

                @Override
                public void onFail(ModelException e) {
                    super.onFail(e);
                    if (binding != null) {
                        setText(binding.tvTotal, 0, "/间", "总房间数量");
                        setText(binding.tvUseRoom, 0, "/间", "已登记房间数量");
                        setText(binding.tvPerson, 0, "/个", "住户数量");
                    }
                }
            });
        } else {
            binding.tvLocation.setText(R.string.main_1);
        }
        // On a non-null self-login response, a cached user without a user name gets managerName
        // filled and saved. The welcome line uses the manager name, or, when that is empty, the
        // name UserModel.getShowName builds from an empty string, the manager name and the member
        // id; the response is then stored as the current UserIdenty.
        UserModel.loginSelf(new DataCallBack<UserIdenty>() {
            @Override
            public void onResponse(UserIdenty response) {
                super.onResponse(response);
                if (response != null) {
                    LoginUser user = UserModel.currentUser(mContext);
                    if (user != null && !StringUtils.isNotEmptyAndNull(user.getUserName())) {
                        user.managerName = response.managerUserName;
                        UserModel.currentUser(mContext, user);
                    }
                    if (binding != null) {
                        if (!TextUtils.isEmpty(response.managerUserName)) {
                            binding.tvUserName.setText(String.format("%s%s，欢迎回来", response.roleName, response.managerUserName));
                        } else {
                            binding.tvUserName.setText(String.format("%s%s，欢迎回来", response.roleName, UserModel.getShowName("", response.managerUserName, user != null ? user.memberId : "")));
                        }
                    }
                    UserIdenty.current(MainFragment.this.mContext, response);
                }
            }

        });
    }

    /**
     * Requests the lock list with a null first argument and the tag "loadRemoteLock"; only a
     * non-null response triggers OpenDoorPresenter.updateLockList, and failures are left to
     * DataCallBack's defaults.
     */
    public void loadRemoteLock() {
        RoomModel.bleLockList(null, "loadRemoteLock", new DataCallBack<List<BleLockBean>>() {
            @Override
            public void onResponse(List<BleLockBean> response) {
                super.onResponse(response);
                if (response != null) {
                    OpenDoorPresenter.updateLockList();
                }
            }
        });
    }

    /**
     * 加载首页数据
     **/
    private void loadData() {
        loadRemoteLock();
        // work rebuilds the screen for whatever community is current; it returns early once the
        // view is destroyed, since it runs from an async callback.
        Runnable work = new Runnable() {
            @Override
            public void run() {
                if (binding == null) return;
                LoginUser user = UserModel.currentUser(mContext);
                if (user != null && user.isSelectCommunity()) {
                    binding.empty.setVisibility(View.GONE);
                } else {
                    binding.empty.setVisibility(View.VISIBLE);
                }
                loadData2();
                AdvertModel.userADStatus(mContext, new DataCallBack<>());
            }
        };
        // The same work runs on success and on failure, so a failed community lookup still loads
        // the screen after the error toast.
        presenter.userSelectCommunity(new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void response) {
                work.run();
            }

            @Override
            public void onFail(ModelException e) {
                toast(e.getMessage());
                work.run();
            }
        });


    }


    /**
     * 设置文字颜色大小
     *
     * @param count  数量
     * @param unit   单位
     * @param strKey 描述
     */
    void setText(TextView textView, int count, String unit, String strKey) {
        // Builds three styled runs in one text: the number in dark bold 20dp, the unit in dark
        // 12dp, then a newline and the label in grey 13dp. For count 12 and unit "/间", the number
        // spans 0 to 2, the unit 2 to 4, and pos becomes 4 so the label span starts at the
        // newline.
        String num = String.valueOf(count);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(num);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, num.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, num.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, num.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        int pos = 0 + num.length();
        spannableString.append(unit);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), pos, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), pos, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        pos = pos + unit.length();
        spannableString.append("\n" + strKey);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7A7A7A")), pos, spannableString.length(),
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), pos, spannableString.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        textView.setText(spannableString);
    }

    /**
     * Copies into the fragment's own list, so later changes to the caller's list do not reach it;
     * null is ignored. While not resumed the adapter is left alone and onResume delivers the list.
     */
    public void setPower(List<PowerBean> powers) {
        if (powers != null) {
            this.powers.clear();
            this.powers.addAll(powers);
            if (isResumed()) adapter.replaceAll(this.powers);
        }
    }


    void selfCardSet() {
        LoginUser my = UserModel.currentUser(mContext);
        if (my == null) {
            toast("请先登录");
            return;
        }
        // Card data stored locally and not yet uploaded blocks a new setup; the upload service is
        // started to send it.
        if (DoorCardModel.hasLocalCard(my.memberId)) {
            ((AbstractActivity) mContext).toast("有未提交至服务器的配卡信息，请在有网络的地方打开app");
            DataUploadService.startUpload(mContext);
            return;
        }
        DoorCardModel.memberCard(my.memberId, new DataCallBack<ECCardBean>() {
            @Override
            public void onResponse(ECCardBean response) {
                super.onResponse(response);
                if (response == null) {
                    toast("未获取到门卡信息");
                    return;
                }
                Bundle bundle = new Bundle();
                // An empty uuid opens the bind screen with member and card id; otherwise a
                // selected community is required, and a MemberCard built from the login user goes
                // with the card to DoorCardActivity.
                if (TextUtils.isEmpty(response.getUuid())) {
                    //有卡，没有绑定
                    bundle.putString("memberId", my.memberId);
                    bundle.putString("cardId", response.cardId);
                    go(DoorCardBindActivity.class, bundle);
                } else {
                    //已绑定，制作门禁卡
                    if (TextUtils.isEmpty(my.communityId)) {
                        toast("请回到首页选择小区");
                        return;
                    }
                    MemberCard card = new MemberCard();
                    card.nickName = my.nickName;
                    card.userPhone = my.userPhone;
                    card.communityId = my.communityId;
                    card.realName = my.getUserName();
                    card.memberId = my.memberId;
                    bundle.putSerializable("card", response);
                    bundle.putSerializable("member", card);
                    go(DoorCardActivity.class, bundle);
                }
            }
        });
    }


}
