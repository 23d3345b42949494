/*
 * Relay between server and lock that acts only when the given object is a SyncEDReaderLock. It
 * pulls pending server data and pushes any non-empty payload to the lock, then reads the lock's
 * result and sends any non-empty one back to the server. Any exception is logged and swallowed, so
 * callers never see relay failures.
 */
package com.ixtaro.etcommon.bleDev;

import com.ixtaro.bledev.sync.locker.SyncEDReaderLock;
import com.ixtaro.etcommon.StringUtils;
import com.ixtaro.etcommon.domain.database.ServerData;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.lib.loglib.LogUtil;

public interface IPenetrate {

    default void penetrate(Object lock){
        try{
            // Any other object, including null, is ignored.
            if (lock instanceof SyncEDReaderLock){
                //第一步：拉取门锁下发
                ServerData data = BaseMemberModel.pullData();
                if(data!=null && StringUtils.isNotEmptyAndNull(data.data)){
                    ((SyncEDReaderLock)lock).pushServerData(data.data);
                }
                //第二步：向服务器上传结果
                String result = ((SyncEDReaderLock)lock).pushServerResult();
                if(StringUtils.isNotEmptyAndNull(result)){
                    BaseMemberModel.notifyServer(new ServerData(result,true));
                }
            }
        }catch (Exception e){
            LogUtil.e("透传数据出错："+e);
        }
    };

}
