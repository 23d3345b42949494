/*
 * Holds one access record and turns its text timestamp into display values. The raw time string is
 * parsed once into a cached Date. That Date feeds the day label, the HH:mm time and the
 * day-of-year lookup, while the type code picks an icon resource.
 */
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
    /**
     * This cache is filled on first use and never reset, so changing accessTime after that has no
     * effect.
     */
    private Date accessDate;

    public Date accessDate() {
        if (accessDate == null) {
            accessDate = DateTimeTool.parseDate(accessTime);
        }
        return accessDate;
    }

    public int getDay() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(accessDate());
        // The day of year alone repeats every year, so callers that need an exact date must also
        // check the year.
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    private int getToday() {
        Calendar calendar = Calendar.getInstance();
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    public String getDayStr() {
        int day = getDay();
        int today = getToday();
        // The day of year and the year are both compared. Today and the day before today get a
        // label, and any other date falls through to the formatted date.
        Calendar access = Calendar.getInstance();
        access.setTime(accessDate());
        int year = access.get(Calendar.YEAR);
        Calendar now = Calendar.getInstance();
        if (day == today && year == now.get(Calendar.YEAR)) {
            return "今天";
        }
        // Going back one day also rolls the year when needed. On 1 January, now becomes 31
        // December of last year, so an access on that date matches on both checks.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (day == now.get(Calendar.DAY_OF_YEAR) && year == now.get(Calendar.YEAR)) {
            return "昨天";
        }
        return DateTimeTool.formatDateDay(accessDate());
    }

    public int accessTypeIcon() {
        // Codes 4 to 7 each map to their own icon, and every other value gets the default icon
        // below.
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
        return R.mipmap.access_ic_3;
    }

    public String getTime() {
        // The HH:mm pattern gives the 24-hour clock, so 14:05 shows as "14:05".
        return DateTimeTool.formatDateTime(accessDate(), "HH:mm");
    }
}
