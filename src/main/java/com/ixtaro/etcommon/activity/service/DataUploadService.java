/*
 * Uploads offline data on a background thread each time the service is started. It sends stored
 * door-open records first, then member data, then card data, and then stops itself. A static flag
 * lets only one upload run per process, so a start during a run adds no second run.
 */
package com.ixtaro.etcommon.activity.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.ixtaro.etcommon.domain.database.ETOpenRecord;
import com.ixtaro.etcommon.domain.model.BaseDoorCardModel;
import com.ixtaro.etcommon.domain.model.BaseMemberModel;
import com.ixtaro.etcommon.domain.model.BaseRoomModel;
import com.ixtaro.lib.loglib.LogUtil;

import org.litepal.LitePal;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Sends what was kept offline: door-open records, the lock answers (face states, relayed
 * data) and card activations. What the server does not accept stays stored for the next start.
 */
public class DataUploadService extends Service {
    /**
     * Static so that the guard spans every service instance. compareAndSet makes the check and the
     * set one atomic step across concurrent starts.
     */
    private static final AtomicBoolean running = new AtomicBoolean(false);

    public static void startUpload(Context context) {
        context.startService(new Intent(context, DataUploadService.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start during an upload skips the work. The running thread's stopSelf then ends the
        // service for both starts.
        if (running.compareAndSet(false, true)) {
            new Thread(() -> {
                try {
                    List<ETOpenRecord> records = LitePal.findAll(ETOpenRecord.class);
                    // Records are sent only when the table holds any.
                    if (records != null && !records.isEmpty()) {
                        BaseRoomModel.uploadBleOpenDoor(records);
                    }
                    BaseMemberModel.uploadLocalData();
                    BaseDoorCardModel.uploadLocalCard();
                } catch (Exception e) {
                    LogUtil.e(e);
                } finally {
                    // The flag is cleared before stopSelf, so the next start can upload again even
                    // after a failure.
                    running.set(false);
                    stopSelf();
                }
            }, "DataUploadService").start();
        }
        // The system does not restart the service if it is killed. The next startUpload begins the
        // work again.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
