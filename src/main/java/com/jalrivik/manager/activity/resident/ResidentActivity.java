/*
 * Shows the residents of one room and offers per-resident actions in a bottom dialog: edit, assign
 * administrator and move out. Room and building come from the intent extras, the list is loaded by
 * BuildingModel.residentList, and the activity listens on EventBus so screens posting an
 * EventNotify refresh for this class, such as RejectActivity, make it reload. Residents without
 * real-name verification are removed directly by room and phone, while verified ones go through
 * RejectActivity to choose a reason.
 */
package com.jalrivik.manager.activity.resident;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrivik.manager.R;
import com.jalrivik.manager.adapter.resident.ResidentAdapter;
import com.jalrivik.manager.databinding.ActivityResidentBinding;
import com.jalrivik.manager.databinding.ResidentDialogBinding;
import com.jalrivik.manager.domain.bean.RoomUser;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.model.BaseRoomModel;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.lib.uilib.AbstractActivity;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResidentActivity extends BaseActivity {

    ActivityResidentBinding binding;
    ResidentAdapter adapter;

    /**
     * Room and building from the extras; the dialog actions copy them onto the selected user
     * before handing it to another screen.
     */
    String roomId;
    String roomName;
    String buildingId;
    String buildingName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityResidentBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Registered here and unregistered in onDestroy, so refresh events reach the activity for
        // its whole lifetime.
        EventBus.getDefault().register(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            roomId = bundle.getString("roomId");
            roomName = bundle.getString("roomName", "");
            buildingId = bundle.getString("buildingId");
            buildingName = bundle.getString("buildingName");
            // storeyName and roomName are joined, so "3F" and "301" give "3F301"; when both are
            // empty the default title is used.
            String lastTitle = bundle.getString("storeyName", "") + roomName;
            binding.topBar.getCentreView().setText(TextUtils.isEmpty(lastTitle) ? "住户信息" : lastTitle);
        }
        adapter = new ResidentAdapter(this);
        binding.rcyList.setAdapter(adapter);
        binding.rcyList.setLayoutManager(new LinearLayoutManager(mContext));
        binding.rcyList.setEnableLoadMore(false);
        // Pull-to-refresh reloads without a progress context.
        binding.rcyList.setOnRefreshListener(refreshLayout -> loadData(false));
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                super.onItemClick(view, viewHolder, position);
                dialogBottom(R.layout.resident_dialog, true, new AbstractActivity.OnShowViewListener() {
                    @Override
                    public void onShow(DialogInterface dialog, View sView) {
                        ResidentAdapter.User user;
                        // The list can change between the tap and the dialog showing, so a stale
                        // position skips the button setup instead of crashing.
                        try {
                            user = adapter.getDatas().get(position);
                        } catch (IndexOutOfBoundsException ex) {
                            ex.printStackTrace();
                            return;
                        }
                        // leaveRoom2 below reads the room from the user object, so it is set here.
                        user.roomId = roomId;
                        ResidentDialogBinding dialogBinding = ResidentDialogBinding.bind(sView);
                        // Unverified residents can only be moved out; edit and admin assignment
                        // are hidden for them.
                        if (!user.realNameAuth) {
                            dialogBinding.tvAdmin.setVisibility(View.GONE);
                            dialogBinding.tvEdit.setVisibility(View.GONE);
                            dialogBinding.tvLeave.setVisibility(View.VISIBLE);
                        } else {
                            //管理员、非房主  隐藏分配管理员
                            if (user.isAdmin || !user.isOwner) {
                                //仅屋主显示
                                dialogBinding.tvAdmin.setVisibility(View.GONE);
                            }
                            // Only an owner's details can be edited once verified.
                            if (!user.isOwner) {
                                dialogBinding.tvEdit.setVisibility(View.GONE);
                            }
                        }
                        // Both phone actions are hidden in every case on this screen.
                        dialogBinding.tvPhone1.setVisibility(View.GONE);
                        dialogBinding.tvPhone2.setVisibility(View.GONE);
                        // Edit passes the user to ResidentAddActivity with room id and building id
                        // and name filled in.
                        dialogBinding.tvEdit.setOnClickListener(v -> {
                            Bundle bundle = new Bundle();
                            ResidentAdapter.User selected = adapter.getDatas().get(position);
                            selected.roomId = roomId;
                            selected.buildingId = buildingId;
                            selected.buildingName = buildingName;
                            bundle.putSerializable("user", adapter.getDatas().get(position));
                            go(ResidentAddActivity.class, bundle);
                            dialog.dismiss();
                        });
                        dialogBinding.tvLeave.setOnClickListener(v -> {
                            dialog.dismiss();
                            // The unverified branch asks for confirmation, removes by room id and
                            // phone, and reloads the list with progress on success.
                            if (!user.realNameAuth) {
                                dialog("确定搬离房间吗？", new AbstractActivity.OnDialogClickListener() {
                                    @Override
                                    public void onClick(int type) {
                                        BaseRoomModel.leaveRoom2(user.roomId, user.userPhone,
                                                new DataCallBack<Void>(mContext) {
                                                    @Override
                                                    public void onResponse(Void data) {
                                                        super.onResponse(data);
                                                        loadData(true);
                                                    }
                                                });
                                    }
                                });

                            } else {
                                dialog.dismiss();
                                Bundle bundle = new Bundle();
                                bundle.putString("roomId", roomId);
                                // RejectActivity needs a user id; the member id is used when
                                // userId is empty or null.
                                if (StringUtils.isNotEmptyAndNull(user.userId)) {
                                    bundle.putString("userId", user.userId);
                                } else {
                                    bundle.putString("userId", user.memberId);
                                }
                                go(RejectActivity.class, bundle);
                            }
                        });
                        dialogBinding.tvAdmin.setOnClickListener(v -> {
                            dialog.dismiss();
                            Bundle bundle = new Bundle();
                            ResidentAdapter.User selected = adapter.getDatas().get(position);
                            selected.roomId = roomId;
                            selected.buildingId = buildingId;
                            // The room's current admin, if the adapter has one, is passed along
                            // with the chosen user.
                            ResidentAdapter.User admin = adapter.getRoomAdmin();
                            if (admin != null) {
                                bundle.putSerializable("admin", admin);
                            }
                            bundle.putSerializable("user", selected);
                            go(ResidentUpdateActivity.class, bundle);
                        });
                    }
                });
            }
        });

        loadData(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reloads only when the posted bundle targets this class, as RejectActivity's refresh does
     * after a move-out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        if (EventNotify.isRefresh(ResidentActivity.class, bundle)) {
            loadData(true);
        }
    }

    /**
     * Gives the callback a context only when showProgress is true; pull-to-refresh passes false,
     * every other call passes true.
     */
    private void loadData(boolean showProgress) {
        // Without a room id there is nothing to load, but the refresh indicator is still stopped
        // so a pull-to-refresh ends.
        if (TextUtils.isEmpty(roomId)) {
            binding.rcyList.finishRefresh();
            return;
        }
        BuildingModel.residentList(roomId, new DataCallBack<List<RoomUser>>(showProgress ? mContext : null) {
            @Override
            public void onResponse(List<RoomUser> data) {
                super.onResponse(data);
                // A null response keeps the list already shown.
                if (data != null) {
                    adapter.setData(data);
                }
            }
        });
    }


}
