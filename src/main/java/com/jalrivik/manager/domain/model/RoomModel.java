/*
 * Adds card reader listing, remote door opening and room audit settings to BaseRoomModel, each as
 * one request queued through RetrofitUtil and answered through a CommonCallback.
 */
package com.jalrivik.manager.domain.model;

import com.jalrivik.manager.domain.http.RoomApi;
import com.ixtaro.etcommon.domain.bean.CardReaderBean;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseRoomApi;
import com.ixtaro.etcommon.domain.model.BaseRoomModel;
import com.ixtaro.lib.model.ModelCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 设备相关操作
 */
public class RoomModel extends BaseRoomModel {

    /**
     * 获取读卡器列表
     */
    public static void cardReaderList(final String buildingId, final ModelCallBack<List<CardReaderBean>> callBack) {
        // Uses BaseRoomApi rather than RoomApi and passes null as the second argument beside
        // buildingId; the reader list is returned unchanged.
        RetrofitUtil.getAPI(BaseRoomApi.class)
                .cardReaderList(buildingId,null)
                .enqueue(new CommonCallback<List<CardReaderBean>, List<CardReaderBean>>(callBack) {
                    @Override
                    public List<CardReaderBean> convert(List<CardReaderBean> response) {
                        return response;
                    }
                });
    }


    /**
     * 远程开门
     */
    public static void remoteOpen(final String channelSerialNumber,
                                  final ModelCallBack<Void> callBack) {
        // channelSerialNumber is the only value sent, and the reply body is dropped, so the
        // callback gets null.
        RetrofitUtil.getAPI(RoomApi.class)
                .remoteOpen(channelSerialNumber)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }

    /**
     * 设置房间属性(是否需管理员审核)
     */
    public static void roomSet(final boolean isManagerAudit, final List<String> roomIdList,
                               final ModelCallBack<Void> callBack) {
        // The boolean becomes managerAudit 1 or 0 and is sent with the whole roomIdList in one
        // request. The list object goes into the map as it is, so an empty or null list is sent
        // unchanged.
        final Map<String, Object> map = new HashMap<>();
        map.put("managerAudit", isManagerAudit ? 1 : 0);
        map.put("roomIdList", roomIdList);
        RetrofitUtil.getAPI(RoomApi.class)
                .roomSet(map)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object response) {
                        return null;
                    }
                });
    }


}
