/*
 * Detail screen for a member's door card. It lists the community's readers with the card's
 * activation state on each. Tapping a reader that still needs activation asks for confirmation and
 * permissions. It then scans for that reader's MAC on an IO thread, writes the card, reports to
 * the server and marks the row as activated. The constructor registers on EventBus and release
 * unregisters; a refresh event reloads the card and the list. The static toECCard and cardActivate
 * are also used by BindCardPresenter.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ThreadUtils;
import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.bleDev.EDECReader;
import com.ixtaro.etcommon.databinding.DoorcardActivityBinding;
import com.ixtaro.etcommon.domain.bean.MemberCard;
import com.ixtaro.etcommon.domain.database.ECCardBean;
import com.ixtaro.etcommon.domain.database.EcCardState;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseRoomApi;
import com.ixtaro.etcommon.domain.model.BaseDoorCardModel;
import com.ixtaro.etcommon.domain.model.EventNotify;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.uilib.adapter.recyclerview.AbstractItemClick;
import com.ixtaro.lib.uilib.adapter.recyclerview.CommonAdapter;
import com.ixtaro.lib.uilib.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 门卡详情：列出小区的刷卡器及门卡在其上的激活状态，蓝牙靠近刷卡器激活门卡
 */
public class DoorCardPresenter {

    /**
     * Called only after both the card write and the server report have succeeded.
     */
    public interface ActivateListener {
        void onActivated(EcCardState state);
    }

    final BaseActivity mContext;
    final MemberCard member;
    final ECCardBean card;
    final DoorcardActivityBinding b;
    final ActivateListener listener;
    final CommonAdapter<EcCardState> adapter;
    /**
     * Set by activate and cleared on every failure path and on a successful report, so only one
     * activation runs at a time.
     */
    boolean running = false;

    public DoorCardPresenter(BaseActivity act, MemberCard member, ECCardBean card, DoorcardActivityBinding b, ActivateListener listener) {
        this.mContext = act;
        this.member = member;
        this.card = card;
        this.b = b;
        this.listener = listener;
        // Each row shows two lines: building and device name, then the status text.
        adapter = new CommonAdapter<EcCardState>(act, android.R.layout.simple_list_item_2, new ArrayList<>()) {
            @Override
            protected void convert(ViewHolder holder, EcCardState state, int position) {
                holder.setText(android.R.id.text1, state.buildingName + " " + state.deviceName);
                holder.setText(android.R.id.text2, state.getActivateStatusStr());
            }
        };
        adapter.setOnItemClickListener(new AbstractItemClick() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                super.onItemClick(view, holder, position);
                EcCardState state = adapter.getDatas().get(position);
                // Rows that do not need activation get no dialog when tapped.
                if (state.needAct()) {
                    mContext.dialog(String.format("请站在刷卡器 %s 旁，激活门卡", state.deviceName), "取消", null, "激活", which -> activate(state));
                }
            }
        });
        RecyclerView rcyList = b.getRoot().findViewById(R.id.rcyList);
        rcyList.setLayoutManager(new LinearLayoutManager(act));
        rcyList.setAdapter(adapter);
        loadData();
        // Registered once here; release must be called to balance it.
        EventBus.getDefault().register(this);
    }

    /**
     * Ends the refresh subscription; the screen calls it when it is destroyed.
     */
    public void release() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * DoorCardOkActivity's refresh after a (re)binding: the card and its reader states are read
     * again. The subscription ends when the screen is destroyed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Bundle bundle) {
        // A destroyed screen that still receives an event unregisters here and does nothing else.
        if (mContext.isDestroyed()) {
            EventBus.getDefault().unregister(this);
        } else if (EventNotify.isRefresh(mContext.getClass(), bundle)) {
            BaseDoorCardModel.memberCard(member.memberId, new DataCallBack<ECCardBean>(mContext) {
                @Override
                public void onResponse(ECCardBean data) {
                    super.onResponse(data);
                    // The fields are copied into the existing card object, which toECCard reads in
                    // writeCard, so a later activation writes the refreshed uuid and type.
                    if (data != null) {
                        card.cardId = data.cardId;
                        card.uuid = data.uuid;
                        card.cardType = data.cardType;
                        card.cardTypeStr = data.cardTypeStr;
                        b.tvCard.setText(data.getUuid());
                        b.tvCardType.setText(data.getCardTypeStr());
                    }
                    // The reader list is reloaded even when no card data came back.
                    loadData();
                }
            });
        }
    }

    void loadData() {
        RetrofitUtil.getAPI(BaseRoomApi.class).cardActivationList(member.memberId, member.communityId)
                .enqueue(new CommonCallback<List<EcCardState>, List<EcCardState>>(new DataCallBack<List<EcCardState>>(mContext) {
                    @Override
                    public void onResponse(List<EcCardState> data) {
                        super.onResponse(data);
                        adapter.replaceAll(data);
                        // The title tells the user to tap a pending reader, or that the community
                        // has no readers.
                        b.tvBindTitle.setText(data == null || data.isEmpty() ? "小区暂无刷卡器" : "点击待激活的刷卡器，激活门卡");
                    }
                }) {
                    @Override
                    public List<EcCardState> convert(List<EcCardState> states) {
                        return states;
                    }
                });
    }

    void activate(EcCardState state) {
        // A second tap during an activation shows a toast instead of starting another scan.
        if (running) {
            mContext.toast("正在激活，请稍候");
            return;
        }
        running = true;
        PermissionModel.requestBle(mContext, "激活门卡需要蓝牙和定位权限", new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void data) {
                writeCard(state);
            }

            @Override
            public void onFail(ModelException e) {
                running = false;
                mContext.toast(e.getMessage());
            }
        });
    }

    void writeCard(EcCardState state) {
        mContext.toast("正在连接刷卡器");
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                // A new reader is created for each activation and given this reader's lockId up
                // front, unlike the bind flow, which passes null and pulls data after its scan.
                EDECReader reader = new EDECReader(mContext, state.lockId);
                try {
                    // Scans for up to 8000 ms for this one reader's MAC only.
                    IxtaRoBleDevice ble = reader.scan(8000, state.mac);
                    if (ble == null) {
                        throw new ModelException("未扫描到刷卡器，请靠近刷卡器");
                    }
                    return reader.activateCard(ble, toECCard(card, member.memberId));
                } finally {
                    // The finally block disconnects on both success and exception, so onSuccess
                    // and onFail need no cleanup of their own.
                    reader.disConnect();
                }
            }

            @Override
            public void onSuccess(Boolean ok) {
                if (ok) {
                    // running stays true until the server report ends.
                    report(state);
                } else {
                    running = false;
                    mContext.toast("门卡激活失败");
                }
            }

            @Override
            public void onFail(Throwable t) {
                running = false;
                mContext.toast(t.getMessage());
            }
        });
    }

    void report(EcCardState state) {
        cardActivate(member.memberId, state.cardReaderId, new DataCallBack<Void>(mContext) {
            @Override
            public void onResponse(Void data) {
                super.onResponse(data);
                running = false;
                // The row is updated in place and redrawn instead of reloading the whole list.
                state.activateStatus(true);
                adapter.notifyDataSetChanged();
                mContext.toast("刷卡器激活成功");
                if (listener != null) {
                    listener.onActivated(state);
                }
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                running = false;
            }
        });
    }

    /**
     * Builds the object that the card write takes from the server's card record. memberId comes
     * from the caller; here and in the bind flow it is the screen's member.
     */
    static ECCard toECCard(ECCardBean bean, String memberId) {
        ECCard card = new ECCard();
        card.cardId = bean.cardId;
        card.uuid = bean.getUuid();
        card.cardType = bean.getCardType();
        card.memberId = memberId;
        return card;
    }

    /**
     * 上报门卡已在刷卡器上激活
     */
    static void cardActivate(String memberId, String cardReaderId, ModelCallBack<Void> callBack) {
        BaseDoorCardModel.cardActivate(memberId, cardReaderId, callBack);
    }
}
