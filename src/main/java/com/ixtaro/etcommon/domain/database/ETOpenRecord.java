package com.ixtaro.etcommon.domain.database;

import com.ixtaro.bledev.bean.OpenRecord;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.litepal.crud.LitePalSupport;

/**
 * A door opening read from a lock, kept through LitePal until the server has it. time is in
 * seconds.
 */
public class ETOpenRecord extends LitePalSupport implements Serializable {
    public String lockId;
    public String operator;
    public String type;
    public long time;

    public ETOpenRecord() {
    }

    public ETOpenRecord(OpenRecord record) {
        lockId = record.lockId;
        operator = record.operator;
        type = record.type;
        time = record.time;
    }

    public String getTimeStr() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(time * 1000L));
    }
}
