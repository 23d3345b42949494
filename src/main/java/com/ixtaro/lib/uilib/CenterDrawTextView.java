/*
 * Draws a text view's left or right compound drawable beside its text rather than at the view's
 * edge, with the pair centred. onDraw measures the text plus the drawable plus the compound
 * padding, pins the content to the drawable's side through gravity, then shifts the canvas by half
 * the spare width before the normal drawing runs.
 */
package com.ixtaro.lib.uilib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView whose left or right compound drawable is drawn next to the text, the pair centred.
 */
public class CenterDrawTextView extends AppCompatTextView {

    public CenterDrawTextView(Context context) {
        super(context);
    }

    public CenterDrawTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CenterDrawTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        Drawable left = drawables[0];
        Drawable right = drawables[2];
        // The left drawable wins when both are set; top and bottom drawables are not considered.
        Drawable drawable = left != null ? left : right;
        if (drawable != null) {
            float body = getPaint().measureText(getText().toString())
                    + drawable.getIntrinsicWidth() + getCompoundDrawablePadding();
            // Half the spare content width; e.g. width 300, paddings of 10 each and a body of 180
            // give an offset of 50.
            float offset = (getWidth() - getPaddingLeft() - getPaddingRight() - body) / 2;
            int gravity = Gravity.CENTER_VERTICAL | (left != null ? Gravity.START : Gravity.END);
            if (getGravity() != gravity) {
                setGravity(gravity);
            }
            // When the body fills or overflows the width, nothing is shifted and normal drawing
            // applies.
            if (offset > 0) {
                canvas.save();
                // Content is pinned to the drawable's side, so shifting by offset toward the
                // centre (right for start, left for end) puts the pair in the middle.
                canvas.translate(left != null ? offset : -offset, 0);
                super.onDraw(canvas);
                canvas.restore();
                return;
            }
        }
        super.onDraw(canvas);
    }
}
