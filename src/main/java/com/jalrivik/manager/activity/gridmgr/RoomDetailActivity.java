/*
 * Shows the residents of one room, passed in as a serialized room under "room", in a list split
 * into up to three sections: residents awaiting move-in verification, residents awaiting move-away
 * verification, and current residents. If no room is passed, the activity finishes. Otherwise
 * `loadData` fetches the room's verification info for the room's date range and hands it to
 * `ResidentAdapter.setData`, which flattens the result into header rows and resident rows. The
 * sticky header decoration asks the same adapter for header positions and header views. The
 * presenter's `remove` and `update` callbacks edit single rows in place, matched by verification
 * id.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.jalrivik.manager.R;
import com.jalrivik.manager.databinding.ActivityRoomDetailBinding;
import com.jalrivik.manager.databinding.AdapterGridRoomBinding;
import com.jalrivik.manager.databinding.RoomdetailAdapterHeaderBinding;
import com.jalrivik.manager.domain.bean.ActualRoomUser;
import com.jalrivik.manager.domain.bean.GridStorey;
import com.jalrivik.manager.domain.bean.ResidentUnAuth;
import com.jalrivik.manager.domain.bean.RoomVerificationResult;
import com.jalrivik.manager.domain.http.MemberApi;
import com.jalrivik.manager.domain.model.BuildingModel;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.etcommon.PhoneUtil;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.activity.AbstractListActivity;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.view.SectionStickyHeaderItemDecoration;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.adapter.recyclerview.MultiItemTypeAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ItemViewDelegate;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RoomDetailActivity extends AbstractListActivity {
    ActivityRoomDetailBinding act;
    /**
     * Required for the whole screen: its id and date range drive the request, and its building
     * name and id fill gaps in resident rows before other screens are opened.
     */
    GridStorey.GridRoom room;
    /**
     * Released in `onDestroy`; it stays null when the activity finishes early for a missing room.
     */
    GridPresenter presenter;
    ResidentAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        act = ActivityRoomDetailBinding.inflate(getLayoutInflater());
        setContentView(act.getRoot());
        final Bundle extras = getIntent().getExtras();
        if(extras != null) {
            room = (GridStorey.GridRoom) extras.getSerializable("room");
        }
        // Returning here matters: every later step reads `room`, starting with the title text.
        if(room == null) {
            LogUtil.e("缺房间信息");
            finish();
            return;
        }
        act.topBar.getCentreView().setText(room.buildingName + room.roomName);

        // Both overrides route presenter events into the adapter, which finds rows by
        // `verificationId`. `remove` drops the row and, when its section becomes empty, a section
        // header; `update` swaps in the new object.
        presenter = new GridPresenter(this, null) {
            @Override
            void remove(ResidentUnAuth residentUnAuth) {
                adapter.remove(residentUnAuth.verificationId);
            }

            @Override
            void update(final ResidentUnAuth residentUnAuth) {
                adapter.refresh(residentUnAuth);
            }
        };

        adapter = new ResidentAdapter(this);
        // The decoration takes the adapter itself as its `SectionStickyHeaderListener`, so the
        // header lookup methods at the end of `ResidentAdapter` must agree with the order that
        // `setData` builds.
        act.rcyList.addItemDecoration(new SectionStickyHeaderItemDecoration(adapter));
        // The refresh action reloads with `showLoading` false, so no context is passed to the data
        // callback, while the first load below passes one.
        bindGroupRecyclerview(act.rcyList, adapter, new Runnable() {
            @Override
            public void run() {
                loadData(false);
            }
        }, null);
        loadData(true);
    }

    void loadData(boolean showLoading) {
        // `convert` returns the result unchanged, so `onResponse` receives the raw
        // `RoomVerificationResult`. `mContext` goes to `DataCallBack` only when `showLoading` is
        // true.
        RetrofitUtil.getAPI(MemberApi.class).roomVerificationInfo(room.roomId, room.startDate, room.endDate).enqueue(new CommonCallback<RoomVerificationResult, RoomVerificationResult>(new DataCallBack<RoomVerificationResult>(showLoading ? mContext : null) {
            @Override
            public void onResponse(RoomVerificationResult roomVerificationResult) {
                super.onResponse(roomVerificationResult);
                adapter.setData(roomVerificationResult);
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                // Stops the list's refresh indicator when the request fails.
                act.rcyList.finishRefresh();
            }
        }) {
            @Override
            public RoomVerificationResult convert(RoomVerificationResult roomVerificationResult) {
                return roomVerificationResult;
            }
        });
    }

    /**
     * Holds header rows and resident rows in one list of `ResidentUnAuth`. `isHeader` picks the
     * view type, and `groupDate` ("1", "2" or "3") tells which section a row belongs to.
     */
    class ResidentAdapter extends MultiItemTypeAdapter<ResidentUnAuth> implements SectionStickyHeaderItemDecoration.SectionStickyHeaderListener {

        /**
         * Maps a section key to the number of resident rows still in it. `remove` decrements it
         * and deletes the key at zero, which marks that section's header for removal.
         */
        final Map<String, Integer> groupDate = new HashMap<>();

        public ResidentAdapter(Context context) {
            super(context, new ArrayList<ResidentUnAuth>());
            addItemViewDelegate(new ItemViewDelegate<ResidentUnAuth>() {
                @Override
                public boolean isForViewType(ResidentUnAuth item, int position) {
                    return item.isHeader;
                }

                @Override
                public void convert(ViewHolder holder, ResidentUnAuth item, int position) {
                    holder.setText(R.id.tvDate, item.header);
                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.roomdetail_adapter_header;
                }
            });
            addItemViewDelegate(new ItemViewDelegate<ResidentUnAuth>() {
                @Override
                public boolean isForViewType(ResidentUnAuth item, int position) {
                    return !item.isHeader;
                }

                @Override
                public void convert(ViewHolder holder, final ResidentUnAuth item, int position) {
                    AdapterGridRoomBinding binding = AdapterGridRoomBinding.bind(holder.getConvertView());
                    binding.tvName.setText(StringUtils.removeNull(item.residentName));
                    binding.tvPhone.setText(StringUtils.removeNull(item.contactPhone));
                    // Rows are recycled, so the else branch must clear the edit icon a previous
                    // item may have set.
                    if(item.editFlag) {
                        Drawable drawable = ContextCompat.getDrawable(mContext, R.mipmap.edit);
                        if(drawable != null) {
                            binding.tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                        }
                    } else {
                        binding.tvName.setCompoundDrawables(null, null, null, null);
                    }
                    // The call button is hidden for an empty or null phone number; otherwise a tap
                    // dials the number through `PhoneUtil`.
                    if (StringUtils.isEmptyOrNull(item.contactPhone)) {
                        binding.imgCall.setVisibility(View.GONE);
                    } else {
                        binding.imgCall.setVisibility(View.VISIBLE);
                        binding.imgCall.setOnClickListener(v -> PhoneUtil.callPhone(item.contactPhone, mContext));
                    }
                    // A `realType` of 1 shows the real-name image and hides the landlord link; any
                    // other value does the reverse.
                    if(item.realType == 1) {
                        binding.imgReal.setVisibility(View.VISIBLE);
                        binding.tvLandlord.setVisibility(View.GONE);
                    } else {
                        binding.tvLandlord.setVisibility(View.VISIBLE);
                        binding.imgReal.setVisibility(View.GONE);
                    }
                    binding.tvLiveState.setVisibility(View.VISIBLE);
                    // Only `liveType` 2 and 3 show a state label; the selected state distinguishes
                    // move-away (3) from move-in (2). Other values hide the label.
                    if(item.liveType == 2) {
                        binding.tvLiveState.setText("入住");
                        binding.tvLiveState.setSelected(false);
                    } else if (item.liveType == 3) {
                        binding.tvLiveState.setText("搬离");
                        binding.tvLiveState.setSelected(true);
                    } else {
                        binding.tvLiveState.setVisibility(View.GONE);
                    }

                    // The capture-state icon depends on the last capture status and on whether the
                    // resident is moving away.
                    ActualRoomUser.showIcon(item.lastCaptureStatus, (item.liveType == 3), binding.imgCaptureState, 0);
                    binding.tvUserTag.setText(BuildingModel.showUserTag(item.tagInfo, ""));

                    GlideUtil.canShowBigImage(mContext, item.residentPhoto, binding.imgFace, R.mipmap.cmm_empty_img);

                    // Current residents (section "3") get no verify button, landlord link, tag or
                    // reason text; the other sections show them again because the row view may be
                    // reused.
                    if(item.groupDate.equals("3")) {
                        binding.tvLandlord.setVisibility(View.GONE);
                        binding.tvCheck.setVisibility(View.GONE);
                        binding.tv7.setVisibility(View.GONE);
                        binding.tvUserTag.setVisibility(View.GONE);
                        binding.tv8.setVisibility(View.GONE);
                        binding.tvPushReason.setVisibility(View.GONE);
                    } else {
                        binding.tvCheck.setVisibility(View.VISIBLE);
                        binding.tv7.setVisibility(View.VISIBLE);
                        binding.tvUserTag.setVisibility(View.VISIBLE);
                        binding.tv8.setVisibility(View.VISIBLE);
                        binding.tvPushReason.setVisibility(View.VISIBLE);
                    }

                    // Rows awaiting verification show the registered address when present, and
                    // otherwise the suspected room from `analyzeRoomStr`.
                    if(item.groupDate.equals("2") || item.groupDate.equals("1")) {
                        if(StringUtils.isNotEmptyAndNull(item.address)) {
                            binding.tvAddress.setText("登记房间: " + item.address);
                        } else {
                            binding.tvAddress.setText("疑似居住房间: " + item.analyzeRoomStr);
                        }
                        binding.tvAddress.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvAddress.setVisibility(View.GONE);
                    }
                    // Before opening `CheckFamilyActivity`, missing building name and id on the
                    // item are filled in from this room.
                    binding.tvCheck.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data", item);
                        if(!StringUtils.isNotEmptyAndNull(item.buildingName)) {
                            item.buildingName = room.buildingName;
                        }
                        if(!StringUtils.isNotEmptyAndNull(item.buildingId)) {
                            item.buildingId = room.buildingId;
                        }
                        go(CheckFamilyActivity.class, bundle);
                    });

                    // A row tap counts as a verify tap only where `tvCheck` is visible, which
                    // means sections "1" and "2".
                    binding.getRoot().setOnClickListener(v -> {
                        if (binding.tvCheck.getVisibility() == View.VISIBLE) {
                            binding.tvCheck.performClick();
                        }
                    });

                    binding.tvId.setText(StringUtils.removeNull(item.idNumber));

                    // Opens `LandlordActivity` for the item's building, falling back to this
                    // room's building id when the item has none.
                    binding.tvLandlord.setOnClickListener(v -> {
                        Bundle bundle = new Bundle();
                        if(!StringUtils.isNotEmptyAndNull(item.buildingId)) {
                            item.buildingId = room.buildingId;
                        }
                        bundle.putString("buildingId", item.buildingId);
                        go(LandlordActivity.class, bundle);
                    });

                    binding.tvPushReason.setText(StringUtils.removeNull(item.note));

                }

                @Override
                public int getItemViewLayoutId() {
                    return R.layout.adapter_grid_room;
                }
            });
        }

        /**
         * Rebuilds the list in the fixed order "1", "2", "3", adding a header only for non-empty
         * lists and stamping each item with its section key. For example, with 2 to verify for
         * move-in, none for move-away and 3 residents, the list is [header1, a, b, header3, c, d,
         * e] and the counts become {"1": 2, "3": 3}.
         */
        public void setData(RoomVerificationResult result) {
            mDatas.clear();
            if(result.beVerifiedResideList != null && !result.beVerifiedResideList.isEmpty()) {
                ResidentUnAuth header = new ResidentUnAuth();
                header.isHeader = true;
                header.header = "待核验入住人员";
                header.groupDate = "1";
                mDatas.add(header);
                mDatas.addAll(result.beVerifiedResideList);
                for (ResidentUnAuth item : result.beVerifiedResideList) {
                    item.groupDate = header.groupDate;
                }
                groupDate.put(header.groupDate, result.beVerifiedResideList.size());
            }
            if(result.beVerifiedMoveAwayList != null && !result.beVerifiedMoveAwayList.isEmpty()) {
                ResidentUnAuth header = new ResidentUnAuth();
                header.isHeader = true;
                header.header = "待核验搬离人员";
                header.groupDate = "2";
                mDatas.add(header);
                mDatas.addAll(result.beVerifiedMoveAwayList);
                for (ResidentUnAuth item : result.beVerifiedMoveAwayList) {
                    item.groupDate = header.groupDate;
                }
                groupDate.put(header.groupDate, result.beVerifiedMoveAwayList.size());
            }
            if(result.residentList != null && !result.residentList.isEmpty()) {
                ResidentUnAuth header = new ResidentUnAuth();
                header.isHeader = true;
                header.header = "居住人员";
                header.groupDate = "3";
                mDatas.add(header);
                mDatas.addAll(result.residentList);
                for (ResidentUnAuth item : result.residentList) {
                    item.groupDate = header.groupDate;
                }
                groupDate.put(header.groupDate, result.residentList.size());
            }

            notifyDataSetChanged();
        }

        /**
         * Removes the first resident row whose `verificationId` equals `id` and lowers its section
         * count. It then runs the header pass below. For example, with [header1, a, header3, b]
         * and a count of 1 for "1", removing a deletes key "1", and the pass then drops header1,
         * leaving [header3, b]. An empty or null id does nothing.
         */
        public void remove(String id)
        {
            if(!StringUtils.isNotEmptyAndNull(id)) {
                return;
            }
            if(mDatas == null) {
                return;
            }
            for (int i = 0; i < mDatas.size(); i++) {
                ResidentUnAuth item = mDatas.get(i);
                if(item.isHeader) {
                    continue;
                }
                if (id.equals(item.verificationId)) {
                    Integer v = groupDate.get(item.groupDate);
                    if (v != null) {
                        // The count is decremented for each removal; once it reaches zero, the key
                        // is removed rather than stored.
                        Integer groupCount = v - 1;
                        if (groupCount <= 0) {
                            groupDate.remove(item.groupDate);
                        } else {
                            groupDate.put(item.groupDate, groupCount);
                        }
                    }
                    mDatas.remove(i);
                    notifyItemRangeRemoved(i, 1);
                    break;
                }
            }

            // drop the first header whose group has become empty
            for(int i = 0; i < mDatas.size();) {
                ResidentUnAuth item = mDatas.get(i);
                if(item.isHeader) {
                    Integer v = groupDate.get(item.groupDate);
                    if(v != null && v > 0) {
                        i++;
                    } else {
                        mDatas.remove(i);
                        notifyItemRangeRemoved(i, 1);
                        break;
                    }
                } else {
                    i++;
                }
            }
        }

        /**
         * Replaces the first resident row with the same non-null `verificationId` by the given
         * object, as given. Because row binding reads the object's `groupDate` and `isHeader`, the
         * replacement needs its own values for both.
         */
        public void refresh(final ResidentUnAuth residentUnAuth) {
            if(residentUnAuth == null) {
                return;
            }
            if(mDatas == null) {
                return;
            }

            for (int i = 0; i < mDatas.size(); i++) {
                ResidentUnAuth item = mDatas.get(i);
                if(item.isHeader) {
                    continue;
                }
                if (item.verificationId != null && item.verificationId.equals(residentUnAuth.verificationId)) {
                    mDatas.remove(i);
                    mDatas.add(i, residentUnAuth);
                    // Notifies two positions starting at the replaced row.
                    notifyItemRangeChanged(i, 2);
                    break;
                }
            }
        }

        @Override
        public int getHeaderPositionForItem(int itemPosition) {
            int adjPosition = itemPosition;
            while (adjPosition > 1) {
                if (isHeader(adjPosition)) {
                    return adjPosition;
                }
                adjPosition--;
            }
            return 0;
        }

        @Override
        public int getHeaderLayout(int headerPosition) {
            return R.layout.roomdetail_adapter_header;
        }

        @Override
        public void bindHeaderData(View header, int headerPosition) {

            // `headerPosition` comes from `getHeaderPositionForItem`, so it is expected to index a
            // header row whose `header` text is shown.
            ResidentUnAuth item = mDatas.get(headerPosition);
            RoomdetailAdapterHeaderBinding binding = RoomdetailAdapterHeaderBinding.bind(header);
            binding.tvDate.setText(item.header);
        }

        @Override
        public boolean isHeader(int itemPosition) {
            // Positions outside the list throw inside `get`; the exception is swallowed and the
            // position counts as not a header.
            try {
                return mDatas.get(itemPosition).isHeader;
            } catch (Exception e) {

            }
            return false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // `presenter` is null when `onCreate` finished early for a missing room.
        if(presenter != null) {
            presenter.release();
        }
    }
}
