/*
 * Holds the callback contract used to rebuild whole frames from notification fragments.
 */
package com.ixtaro.bledev.common;

public class AsyncBleModel {

    /**
     * 拼接通知数据，返回完整的一帧，未收完时返回 null
     */
    public interface DataSpliceCallable {
        byte[] spliceData(String uuid, byte[] value);
    }
}
