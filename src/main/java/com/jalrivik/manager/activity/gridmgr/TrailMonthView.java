/*
 * Draws each calendar day cell as its day number in a large bold paint with the visit count,
 * suffixed with "次", in a smaller paint beneath it. The count comes from the day's scheme text.
 * Days with a positive count use the accent color for both texts, days of the shown month without
 * visits use dark and grey, and days outside the month use light grey. The selection and scheme
 * hooks draw nothing, so the text is the only mark on a cell.
 */
package com.jalrivik.manager.activity.gridmgr;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

public class TrailMonthView extends MonthView {
    /**
     * The two paints are shared by every cell, so `onDrawText` sets their colors again on each
     * call.
     */
    private final Paint bigTextPaint = new Paint();
    private final Paint smallTextPaint = new Paint();

    public TrailMonthView(Context context) {
        super(context);

        this.bigTextPaint.setTextSize(dipToPx(context, 16));
        this.bigTextPaint.setColor(Color.parseColor("#333333"));
        this.bigTextPaint.setAntiAlias(true);
        this.bigTextPaint.setFakeBoldText(true);
        this.bigTextPaint.setTextAlign(Paint.Align.CENTER);

        this.smallTextPaint.setTextSize(dipToPx(context, 11));
        this.smallTextPaint.setColor(Color.parseColor("#037BD9"));
        this.smallTextPaint.setAntiAlias(true);
        this.smallTextPaint.setFakeBoldText(true);
        this.smallTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onPreviewHook() {
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws no selection mark.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        // Both texts are centered horizontally in the cell. The day number sits a sixth of the
        // cell height above the base line and the count a tenth below it. For example, with a cell
        // height of 120, the day is drawn at `mTextBaseLine + y - 20` and the count at
        // `mTextBaseLine + y + 12`.
        final int cx = x + mItemWidth / 2;
        final int cy = y + mItemHeight / 2;
        final int top = y - mItemHeight / 6;

        String scheme = calendar.getScheme();
        // An empty scheme counts as 0, and non-numeric text is logged and also leaves the count at
        // 0.
        if(TextUtils.isEmpty(scheme)) {
            scheme = "0";
        }
        int count = 0;
        try {
            count = Integer.parseInt(scheme);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // A positive count shows the raw scheme text, for example "3" becomes "3次".
        if(count > 0) {
            bigTextPaint.setColor(Color.parseColor("#037BD9"));
            smallTextPaint.setColor(Color.parseColor("#037BD9"));
            String schemeTxt = calendar.getScheme() + "次";
            canvas.drawText(schemeTxt, cx, mTextBaseLine + y + mItemHeight / 10, smallTextPaint);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, bigTextPaint);
        } else {
            // Days outside the shown month are drawn in light grey so they recede behind this
            // month's days.
            if(calendar.isCurrentMonth()) {
                bigTextPaint.setColor(Color.parseColor("#333333"));
                smallTextPaint.setColor(Color.parseColor("#999999"));
                String schemeTxt = "0次";
                canvas.drawText(schemeTxt, cx, mTextBaseLine + y + mItemHeight / 10, smallTextPaint);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, bigTextPaint);
            } else {
                bigTextPaint.setColor(Color.parseColor("#CCCCCC"));
                smallTextPaint.setColor(Color.parseColor("#CCCCCC"));
                String schemeTxt = "0次";
                canvas.drawText(schemeTxt, cx, mTextBaseLine + y + mItemHeight / 10, smallTextPaint);
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, bigTextPaint);
            }
        }

    }

    /**
     * Rounds half up from dp to pixels; for example, 16 dp at density 3.0 gives 48.5, truncated to
     * 48.
     */
    private static int dipToPx(Context ctx, float dpi) {
        return (int) (0.5f + dpi * ctx.getResources().getDisplayMetrics().density);
    }
}
