/*
 * Builds a fixed set of title-bar views in code inside a ConstraintLayout at least 48dp high and
 * exposes each through a getter for callers to change. Side views are chained by generated ids:
 * the left text follows the back icon and the right text sits before the right icon. The title is
 * pinned to both parent edges, so it stays centred in the bar. findActivity unwraps the context to
 * reach the hosting activity, both for the default title and for the back action.
 */
package com.ixtaro.lib.uilib;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Title bar: back arrow (finishes the screen) and optional left text on the left, the title in
 * the centre (the screen's label unless set), a right text and a right icon on the right. The
 * right icon stays hidden until a click listener is set on it.
 */
public class TopTitleBar extends ConstraintLayout {

    private final ImageView backView;
    private final TextView leftText;
    private final TextView centreView;
    private final TextView rightView;
    private final ImageView imgRight;

    public TopTitleBar(Context context) {
        this(context, null);
    }

    public TopTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // dp truncates, e.g. 48dp at density 2.75 gives 132px; h is the minimum height and the
        // square size of both icons.
        int h = dp(48);
        setMinHeight(h);

        backView = new ImageView(context);
        backView.setId(View.generateViewId());
        backView.setImageResource(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        backView.setColorFilter(Color.parseColor("#333333"));
        backView.setScaleType(ImageView.ScaleType.CENTER);
        LayoutParams lp = new LayoutParams(h, h);
        lp.startToStart = LayoutParams.PARENT_ID;
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.bottomToBottom = LayoutParams.PARENT_ID;
        addView(backView, lp);
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is looked up at click time; when the context chain holds no
                // activity, the tap does nothing.
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        leftText = text(context, 15);
        // Hidden until a caller makes it visible through getLeftText.
        leftText.setVisibility(GONE);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.startToEnd = backView.getId();
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.bottomToBottom = LayoutParams.PARENT_ID;
        addView(leftText, lp);

        centreView = text(context, 18);
        centreView.setTypeface(Typeface.DEFAULT_BOLD);
        centreView.setSingleLine(true);
        centreView.setEllipsize(TextUtils.TruncateAt.END);
        // Reserves 96dp on each side for the side views; e.g. a 720px-wide screen at density 2
        // leaves 720 - 384 = 336px, beyond which the title ends with an ellipsis.
        centreView.setMaxWidth(getResources().getDisplayMetrics().widthPixels - 2 * dp(96));
        Activity activity = findActivity(context);
        // With no activity in reach, or no title, the centre text starts empty.
        if (activity != null && activity.getTitle() != null) {
            centreView.setText(activity.getTitle());
        }
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.startToStart = LayoutParams.PARENT_ID;
        lp.endToEnd = LayoutParams.PARENT_ID;
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.bottomToBottom = LayoutParams.PARENT_ID;
        addView(centreView, lp);

        // Any listener shows the icon and a null listener hides it again, so visibility follows
        // whether a click does anything.
        imgRight = new AppCompatImageView(context) {
            @Override
            public void setOnClickListener(OnClickListener l) {
                super.setOnClickListener(l);
                setVisibility(l == null ? GONE : VISIBLE);
            }
        };
        imgRight.setId(View.generateViewId());
        imgRight.setImageResource(android.R.drawable.ic_input_add);
        imgRight.setScaleType(ImageView.ScaleType.CENTER);
        imgRight.setVisibility(GONE);
        lp = new LayoutParams(h, h);
        lp.endToEnd = LayoutParams.PARENT_ID;
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.bottomToBottom = LayoutParams.PARENT_ID;
        addView(imgRight, lp);

        rightView = text(context, 15);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // While imgRight is gone, ConstraintLayout collapses it to a point at the parent end, so
        // the right text sits flush against the edge.
        lp.endToStart = imgRight.getId();
        lp.topToTop = LayoutParams.PARENT_ID;
        lp.bottomToBottom = LayoutParams.PARENT_ID;
        addView(rightView, lp);
    }

    private TextView text(Context context, int sp) {
        TextView tv = new TextView(context);
        // Generated ids let the constraints in the constructor refer to these views.
        tv.setId(View.generateViewId());
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), 0, dp(12), 0);
        return tv;
    }

    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    private static Activity findActivity(Context context) {
        // Walks base contexts until an Activity turns up; a context that is not a ContextWrapper
        // ends the walk with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public ImageView getBackView() {
        return backView;
    }

    public TextView getLeftText() {
        return leftText;
    }

    public TextView getCentreView() {
        return centreView;
    }

    public TextView getRightView() {
        return rightView;
    }

    public ImageView getImgRight() {
        return imgRight;
    }
}
