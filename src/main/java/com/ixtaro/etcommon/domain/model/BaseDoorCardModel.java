package com.ixtaro.etcommon.domain.model;

import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.etcommon.domain.database.DoorCardBean;
import com.ixtaro.etcommon.domain.database.ECCardBean;
import com.ixtaro.etcommon.domain.database.EcCardState;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.ServerResponse;
import com.ixtaro.etcommon.domain.http.api.BaseRoomApi;
import com.ixtaro.lib.loglib.LogUtil;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

import retrofit2.Response;

/**
 * Door cards: the cards to remove from a lock are cached per lock through LitePal, so a lock met
 * without network still gets them.
 */
public class BaseDoorCardModel {

    /**
     * Blocking (not on the main thread): the server's list for the lock, or the cached one when the
     * server cannot be reached.
     */
    public static List<DoorCardBean> doorCardDelList(String lockId) {
        try {
            Response<ServerResponse<List<DoorCardBean>>> reps = RetrofitUtil.getAPI(BaseRoomApi.class).doorCardDelList(lockId).execute();
            ServerResponse<List<DoorCardBean>> body = reps.body();
            if (reps.isSuccessful() && body != null && body.isSuccess()) {
                return cache(lockId, body.Data);
            }
        } catch (IOException e) {
            LogUtil.e("doorCardDelList", String.valueOf(e));
        }
        return LitePal.where("lockId=?", lockId).find(DoorCardBean.class);
    }

    public static void doorCardDelList(final String lockId, ModelCallBack<List<DoorCardBean>> callBack) {
        RetrofitUtil.getAPI(BaseRoomApi.class).doorCardDelList(lockId)
                .enqueue(new CommonCallback<List<DoorCardBean>, List<DoorCardBean>>(callBack) {
                    @Override
                    public List<DoorCardBean> convert(List<DoorCardBean> cards) {
                        return cache(lockId, cards);
                    }
                });
    }

    private static List<DoorCardBean> cache(String lockId, List<DoorCardBean> cards) {
        LitePal.deleteAll(DoorCardBean.class, "lockId=?", lockId);
        if (cards != null) {
            for (DoorCardBean card : cards) {
                card.lockId = lockId;
            }
            LitePal.saveAll(cards);
        }
        return cards;
    }

    /**
     * The lock has removed these cards (uuids, or ECCards): drop them from the cache and tell the
     * server.
     */
    public static void delLocalCard(String lockId, List<?> cards) {
        List<String> uuids = new ArrayList<>();
        for (Object card : cards) {
            String uuid = card instanceof ECCard ? ((ECCard) card).uuid : String.valueOf(card);
            uuids.add(uuid);
            LitePal.deleteAll(DoorCardBean.class, "lockId=? and uuid=?", lockId, uuid);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("lockId", lockId);
        map.put("uuids", uuids);
        RetrofitUtil.getAPI(BaseRoomApi.class).doorCardDelDone(map).enqueue(new CommonCallback<Object, Void>(new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void data) {
            }

            @Override
            public void onFail(ModelException e) {
                LogUtil.e("delLocalCard", e.getMessage());
            }
        }) {
            @Override
            public Void convert(Object result) {
                return null;
            }
        });
    }

    /**
     * True while card activation results of this member wait on the phone to be sent
     * (EcCardState rows).
     */
    public static boolean hasLocalCard(String memberId) {
        return !LitePal.where("memberId=?", memberId == null ? "" : memberId).find(EcCardState.class).isEmpty();
    }

    /**
     * Reports a card activated on a reader. The report is kept on the phone (an EcCardState row)
     * until the server accepts it; hasLocalCard blocks the card screen meanwhile and
     * uploadLocalCard sends it again.
     */
    public static void cardActivate(String memberId, String cardReaderId, ModelCallBack<Void> callBack) {
        EcCardState state = new EcCardState();
        state.memberId = memberId;
        state.cardReaderId = cardReaderId;
        state.activateStatus = 2;
        state.save();
        RetrofitUtil.getAPI(BaseRoomApi.class).cardActivate(params(state)).enqueue(new CommonCallback<Object, Void>(callBack) {
            @Override
            public Void convert(Object o) {
                state.delete();
                return null;
            }
        });
    }

    /**
     * Blocking (not on the main thread): sends the kept activation reports; a row goes once the
     * server accepts it.
     */
    public static void uploadLocalCard() {
        for (EcCardState state : LitePal.findAll(EcCardState.class)) {
            try {
                Response<ServerResponse<Object>> reps = RetrofitUtil.getAPI(BaseRoomApi.class).cardActivate(params(state)).execute();
                if (reps.isSuccessful() && reps.body() != null && reps.body().isSuccess()) {
                    state.delete();
                }
            } catch (IOException e) {
                LogUtil.e("uploadLocalCard", String.valueOf(e));
            }
        }
    }

    private static Map<String, Object> params(EcCardState state) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", state.memberId);
        map.put("cardReaderId", state.cardReaderId);
        map.put("activateStatus", state.activateStatus);
        return map;
    }

    public static void memberCard(String memberId, ModelCallBack<ECCardBean> callBack) {
        RetrofitUtil.getAPI(BaseRoomApi.class).memberCard(memberId).enqueue(new CommonCallback<ECCardBean, ECCardBean>(callBack) {
            @Override
            public ECCardBean convert(ECCardBean card) {
                return card;
            }
        });
    }
}
