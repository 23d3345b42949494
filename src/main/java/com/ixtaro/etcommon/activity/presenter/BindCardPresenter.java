/*
 * Binds a door card to a member and then activates it on one of the community's card readers. A
 * tap on the submit button first requests permissions. It then fetches the community's reader list
 * from the server and, on an IO thread, scans for any of those readers, connects and reads the
 * card lying on it. It posts the binding to the server, writes the activation to the card through
 * the same connection, reports it, and ends with listener.onBind. The running flag blocks a second
 * run until fail or done, and the reader field carries the one open connection from readCard to
 * activate.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ThreadUtils;
import com.ixtaro.bledev.bean.ECCard;
import com.ixtaro.bledev.bean.IxtaRoBleDevice;
import com.ixtaro.etcommon.R;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.bleDev.EDECReader;
import com.ixtaro.etcommon.domain.bean.CardReaderBean;
import com.ixtaro.etcommon.domain.database.ECCardBean;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseRoomApi;
import com.ixtaro.etcommon.domain.model.PermissionModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配置门卡：在小区的刷卡器上读出贴放的门卡，绑定到成员，并在该刷卡器上激活
 */
public class BindCardPresenter {

    /**
     * onBind is reached only after the server has accepted the binding; activated is false when
     * the card write, the activation report or the background task failed.
     */
    public interface OnBindListener {
        /**
         * @param activated 门卡已在读卡的刷卡器上激活
         */
        void onBind(boolean activated);
    }

    final BaseActivity mContext;
    final String memberId, cardId, communityId;
    final OnBindListener listener;
    final TextView tvContent;
    final View btnSubmit;
    /**
     * Set inside readCard's background task and reused by activate; disConnect sets it back to
     * null, so a second disConnect or release does nothing.
     */
    EDECReader reader;
    /**
     * True from the first tap until fail or done, so taps made while a run is in progress are
     * ignored instead of starting a second scan.
     */
    boolean running = false;

    /**
     * body must contain tvContent and btnSubmit; the button is the only entry into the flow.
     */
    public BindCardPresenter(View body, TextView title, BaseActivity act, String memberId, String cardId, String communityId, OnBindListener listener) {
        this.mContext = act;
        this.memberId = memberId;
        this.cardId = cardId;
        this.communityId = communityId;
        this.listener = listener;
        title.setText("配置门卡");
        tvContent = body.findViewById(R.id.tvContent);
        btnSubmit = body.findViewById(R.id.btnSubmit);
        tvContent.setText("请将门卡贴放在附近的刷卡器上，然后点击开始配卡");
        btnSubmit.setOnClickListener(v -> start());
    }

    void start() {
        if (running) {
            return;
        }
        running = true;
        PermissionModel.requestBle(mContext, "配置门卡需要蓝牙和定位权限", new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void data) {
                loadReaders();
            }

            @Override
            public void onFail(ModelException e) {
                fail(e.getMessage());
            }
        });
    }

    /**
     * Clearing running lets the same button start a fresh attempt, and the message replaces the
     * current prompt.
     */
    void fail(String msg) {
        running = false;
        tvContent.setText(msg);
    }

    void loadReaders() {
        tvContent.setText("正在查找刷卡器");
        // A null or empty list ends the flow at this step with a message, so no scan is started
        // with an empty MAC array.
        RetrofitUtil.getAPI(BaseRoomApi.class).cardReaderList(communityId, null)
                .enqueue(new CommonCallback<List<CardReaderBean>, List<CardReaderBean>>(new ModelCallBack<List<CardReaderBean>>() {
                    @Override
                    public void onResponse(List<CardReaderBean> data) {
                        if (data == null || data.isEmpty()) {
                            fail("小区没有可用的刷卡器");
                        } else {
                            readCard(data);
                        }
                    }

                    @Override
                    public void onFail(ModelException e) {
                        fail(e.getMessage());
                    }
                }) {
                    // The server payload is already the list type, so the conversion passes it
                    // through unchanged.
                    @Override
                    public List<CardReaderBean> convert(List<CardReaderBean> readers) {
                        return readers;
                    }
                });
    }

    /**
     * Reads the card lying on the nearest reader of the community.
     */
    void readCard(List<CardReaderBean> readers) {
        // Only these MACs are passed to the scan, so a reader from another community is never
        // picked.
        String[] macs = new String[readers.size()];
        for (int i = 0; i < macs.length; i++) {
            macs[i] = readers.get(i).mac;
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object[]>() {
            @Override
            public Object[] doInBackground() throws Throwable {
                IxtaRoBleDevice ble;
                CardReaderBean bean = null;
                // The lock id is known only once the nearest reader is found, so the relay data
                // is pulled after the scan.
                EDECReader r = new EDECReader(mContext, null);
                // Stored before scanning so that onFail's disConnect, and later activate, reach
                // this same connection.
                reader = r;
                ble = r.scan(8000, macs);
                if (ble == null) {
                    throw new ModelException("未扫描到刷卡器，请靠近刷卡器");
                }
                // Addresses are compared with colons removed and case ignored, so
                // "AA:BB:CC:DD:EE:FF" matches "aabbccddeeff". The loop has no break, so if two
                // entries match, the later one is kept.
                String address = ble.dev.getAddress().replace(":", "");
                for (CardReaderBean item : readers) {
                    if (item.mac != null && address.equalsIgnoreCase(item.mac.replace(":", ""))) {
                        bean = item;
                    }
                }
                r.pullData(bean.id);
                ECCard card = r.readCardInfo(ble, 0);
                if (card == null || card.uuid == null) {
                    throw new ModelException("未读到门卡，请将门卡贴放在刷卡器上");
                }
                // The three results travel to the main thread in this order; the casts in
                // onSuccess depend on it.
                return new Object[]{ble, bean, card};
            }

            @Override
            public void onSuccess(Object[] result) {
                bind((IxtaRoBleDevice) result[0], (CardReaderBean) result[1], (ECCard) result[2]);
            }

            @Override
            public void onFail(Throwable t) {
                disConnect();
                fail(t.getMessage());
            }
        });
        // Set right after submitting; the task's callbacks are posted to the main thread, so this
        // prompt shows while the card is being read.
        tvContent.setText("正在读卡，请勿移开门卡");
    }

    void bind(IxtaRoBleDevice ble, CardReaderBean readerBean, ECCard card) {
        Map<String, Object> map = new HashMap<>();
        map.put("memberId", memberId);
        map.put("cardId", cardId);
        map.put("uuid", card.uuid);
        map.put("cardType", card.cardType);
        map.put("communityId", communityId);
        RetrofitUtil.getAPI(BaseRoomApi.class).bindCard(map).enqueue(new CommonCallback<ECCardBean, ECCardBean>(new DataCallBack<ECCardBean>(mContext) {
            @Override
            public void onResponse(ECCardBean bean) {
                super.onResponse(bean);
                // The record returned by the server, not the card that was read, is converted and
                // written, so the written card carries the server's cardId.
                activate(ble, readerBean, DoorCardPresenter.toECCard(bean, memberId));
            }

            @Override
            public void onFail(ModelException e) {
                super.onFail(e);
                // A rejected binding closes the reader and returns to the retry state; the
                // listener is not called.
                disConnect();
                fail(e.getMessage());
            }
        }) {
            @Override
            public ECCardBean convert(ECCardBean bean) {
                return bean;
            }
        });
    }

    /**
     * The card is bound either way; activation on this reader is reported when it succeeds.
     */
    void activate(IxtaRoBleDevice ble, CardReaderBean readerBean, ECCard card) {
        tvContent.setText("门卡已绑定，正在激活");
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() throws Throwable {
                // Uses the connection opened in readCard, which is still open at this point.
                return reader.activateCard(ble, card);
            }

            @Override
            public void onSuccess(Boolean ok) {
                // The connection is closed before reporting because the server call needs no
                // Bluetooth.
                disConnect();
                if (!ok) {
                    done(false);
                    return;
                }
                // The report is sent only after a successful write; a failed report still ends in
                // done(false), even though the card itself was written.
                DoorCardPresenter.cardActivate(memberId, readerBean.id, new ModelCallBack<Void>() {
                    @Override
                    public void onResponse(Void data) {
                        done(true);
                    }

                    @Override
                    public void onFail(ModelException e) {
                        done(false);
                    }
                });
            }

            @Override
            public void onFail(Throwable t) {
                disConnect();
                done(false);
            }
        });
    }

    /**
     * Ends every run that got past the binding, and clears running so the screen can bind again.
     */
    void done(boolean activated) {
        running = false;
        listener.onBind(activated);
    }

    void disConnect() {
        if (reader != null) {
            reader.disConnect();
            reader = null;
        }
    }

    /**
     * For the screen to call on teardown, so a connection still held in the middle of a run is
     * closed.
     */
    public void release() {
        disConnect();
    }
}
