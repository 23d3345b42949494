/*
 * Shows a month calendar of visit counts per day for one archive, optionally narrowed by community
 * and building, and finishes at once when no archive id is passed. The date range starts as the
 * current month. Month arrows scroll the calendar one month, year arrows scroll it twelve, and the
 * month change listener updates the title and reloads when the lock allows it. `loadData` turns
 * each returned date and count into a calendar scheme whose text is the count, which
 * `TrailMonthView` parses and draws.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.jalrivik.manager.databinding.ActivityTrailBinding;
import com.jalrivik.manager.domain.bean.TrailInfo;
import com.jalrivik.manager.domain.http.MemberApi;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarView;
import com.ixtaro.etcommon.activity.BaseActivity;
import com.ixtaro.etcommon.activity.presenter.CalendarPresenter;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.DataCallBack;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TrailActivity extends BaseActivity {

    ActivityTrailBinding binding;
    /**
     * Set true while the year buttons make their eleven silent steps; `onMonthChange` skips
     * loading while it is true.
     */
    final AtomicBoolean lock = new AtomicBoolean();
    String archiveId;
    String communityId;
    String buildingId;
    String startDate;
    String endDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTrailBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        final Bundle extras = getIntent().getExtras();
        if(extras != null) {
            communityId = extras.getString("communityId");
            archiveId = extras.getString("archiveId");
            buildingId = extras.getString("buildingId");
        }

        // Without an archive id there is nothing to request, so the screen closes.
        if(TextUtils.isEmpty(archiveId)) {
            finish();
            return;
        }

        // Initial range: the current month's first and last dates as returned by
        // `CalendarPresenter`.
        final Pair<String, String> pair = CalendarPresenter.currentMonthDay();
        startDate = pair.first;
        endDate = pair.second;

        binding.tvYear.setText(binding.calendar.getCurYear() + "-" + binding.calendar.getCurMonth());
        binding.imgLastMonth.setOnClickListener(v -> {
            // Clearing the lock makes sure a single-month step reloads even if a year jump left it
            // set.
            lock.set(false);
            binding.calendar.scrollToPre(true);
        });
        binding.imgNextMonth.setOnClickListener(v -> {
            lock.set(false);
            binding.calendar.scrollToNext(true);
        });
        // the lock keeps the intermediate month changes from loading data; only the last step loads
        binding.imgLastYear.setOnClickListener(v -> {
            for (int i = 0; i < 12; i++) {
                lock.set(true);
                if(i == 11) {
                    lock.set(false);
                    binding.calendar.scrollToPre(true);
                } else {
                    binding.calendar.scrollToPre();
                }
            }
        });
        binding.imgNextYear.setOnClickListener(v -> {
            for (int i = 0; i < 12; i++) {
                lock.set(true);
                if(i == 11) {
                    lock.set(false);
                    binding.calendar.scrollToNext(true);
                } else {
                    binding.calendar.scrollToNext();
                }
            }
        });

        binding.calendar.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int year, int month) {
                binding.tvYear.setText(year + "-" + month);
                // Each allowed change replaces the range with the new month's bounds before
                // requesting, so `loadData` always uses the visible month.
                if(!lock.get()) {
                    final Pair<String, String> pair = CalendarPresenter.MonthDay(year, month);
                    startDate = pair.first;
                    endDate = pair.second;
                    loadData();
                }
            }
        });

        loadData();
    }

    void loadData() {
        // All the work happens in `convert`, which fills the calendar's scheme map and returns
        // null, so the `DataCallBack` receives no data. A null list leaves the calendar unchanged.
        RetrofitUtil.getAPI(MemberApi.class).trailInfo(archiveId, communityId, startDate, endDate, buildingId).enqueue(new CommonCallback<List<TrailInfo>, Object>(new DataCallBack(mContext)) {
            @Override
            public Object convert(List<TrailInfo> list) {
                if(list != null ) {
                    final Map<String, Calendar> schemeDates = new HashMap<>();
                    for (TrailInfo item : list) {
                        final int[] array = CalendarPresenter.yearMonthDay(item.date);
                        // The key is the scheme calendar's `toString` and the scheme text is the
                        // count as a decimal string, for example a count of 3 gives "3". The marks
                        // are drawn in the same color as `TrailMonthView` uses for days with
                        // visits.
                        schemeDates.put(CalendarPresenter.getSchemeCalendar(array[0], array[1], array[2], Color.parseColor("#037BD9"), "" + item.count).toString(),
                                CalendarPresenter.getSchemeCalendar(array[0], array[1], array[2], Color.parseColor("#037BD9"), "" + item.count));
                        binding.calendar.setSchemeDate(schemeDates);
                    }
                }
                return null;
            }
        });

    }
}
