package com.jalrivik.manager.domain.bean;

import com.jalrivik.manager.R;
import com.ixtaro.lib.loglib.DateTimeTool;

import java.util.Calendar;
import java.util.Date;

public class AccessBean {

    public String memberId;
    public String memberName;
    public String nickName;
    public String roomName;
    public String buildingName;
    public String accessTime;
    public int accessType;
    private Date accessDate;

    /**
     * accessTime is parsed once and cached, so later changes to accessTime are not seen. While the
     * cached value is null, each call parses again.
     */
    public Date accessDate() {
        if (accessDate == null) {
            accessDate = DateTimeTool.parseDate(accessTime);
        }
        return accessDate;
    }

    public int getDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(accessDate());
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    private int getToday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public String getDayStr() {
        int day = getDay();
        int today = getToday();
        // Only the day of year is compared, not the year. A difference of 0 or 1 gives a label,
        // and any other value, including a negative one, falls through to the formatted date.
        int day2 = today - day;
        if (day2 == 0) {
            return "今天";
        }
        if (day2 == 1) {
            return "昨天";
        }
        return DateTimeTool.formatDateDay(accessDate());
    }

    public int accessTypeIcon() {
        if (accessType == 5) {
            return R.mipmap.access_ic_1;
        }
        if (accessType == 6) {
            return R.mipmap.access_ic_2;
        }
        if (accessType == 7) {
            return R.mipmap.access_ic_4;
        }
        if (accessType == 4) {
            return R.mipmap.access_ic_5;
        }
        // Any accessType other than 4 to 7 gets this icon.
        return R.mipmap.access_ic_3;
    }

    public String getTime() {
        return DateTimeTool.formatDateTime(accessDate(), "HH:mm");
    }
}
