/*
 * Keeps an end-side clear icon in step with the field's state and empties the text when the icon
 * is tapped. init picks the icon. A text watcher, focus changes and setEnabled each call
 * updateClearIcon, which sets or removes the end drawable. onTouchEvent clears the text when a
 * release lands on the icon.
 */
package com.ixtaro.lib.uilib;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText with a clear icon at the end, shown while it is enabled, focused and not empty; a tap
 * on the icon empties it.
 */
public class ClearEditText extends AppCompatEditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An end drawable set in the layout is reused as the icon; only without one is the system
        // clear icon loaded.
        Drawable d = getCompoundDrawables()[2];
        if (d == null) {
            d = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel, null);
            // setCompoundDrawables uses the bounds as they are, so the fallback gets a square 1.2
            // times the text size; e.g. 40px text gives 48px.
            int size = (int) (getTextSize() * 1.2f);
            d.setBounds(0, 0, size, size);
        }
        clearDrawable = d;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
        // Runs once so the starting state is right before any edit; an unfocused field starts
        // without the icon.
        updateClearIcon();
    }

    private void updateClearIcon() {
        // Until init stores the icon, updates do nothing.
        if (clearDrawable == null) {
            return;
        }
        boolean show = isEnabled() && hasFocus() && getText() != null && getText().length() > 0;
        Drawable[] d = getCompoundDrawables();
        // The other three drawables are passed back unchanged.
        setCompoundDrawables(d[0], d[1], show ? clearDrawable : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checked only on release while the icon is shown; e.g. width 500, right padding 20 and a
        // 48px icon make any x above 432 a hit. Clearing fires the watcher, which then hides the
        // icon, and returning true keeps the tap from reaching the text field.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearDrawable.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
