package com.ixtaro.lib.toolslib;

import android.content.res.Resources;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;

/**
 * Text made of differently styled pieces.
 */
public class TextTool {

    /**
     * One piece of text: its colour ("#RRGGBB"), its size in sp (0 keeps the view's size) and an
     * optional tap action.
     */
    public static class FormatStyle {
        String text;
        String color;
        int sizeSp;
        Runnable click;

        public FormatStyle(String text, String color) {
            this(text, color, 0);
        }

        public FormatStyle(String text, String color, int sizeSp) {
            this.text = text == null ? "" : text;
            this.color = color;
            this.sizeSp = sizeSp;
        }

        /**
         * Makes the piece tappable; the TextView needs a LinkMovementMethod.
         */
        public FormatStyle setClick(Runnable click) {
            this.click = click;
            return this;
        }
    }

    public static SpannableString formatStr(FormatStyle... styles) {
        StringBuilder sb = new StringBuilder();
        for (FormatStyle s : styles) {
            sb.append(s.text);
        }
        SpannableString str = new SpannableString(sb);
        int start = 0;
        for (FormatStyle s : styles) {
            int end = start + s.text.length();
            if (end > start) {
                final int color = s.color == null ? 0 : Color.parseColor(s.color);
                if (s.color != null) {
                    str.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (s.sizeSp > 0) {
                    str.setSpan(new AbsoluteSizeSpan(Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, s.sizeSp, Resources.getSystem().getDisplayMetrics())), false), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (s.click != null) {
                    final FormatStyle style = s;
                    str.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(View widget) {
                            style.click.run();
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            if (style.color != null) {
                                ds.setColor(color);
                            }
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            start = end;
        }
        return str;
    }

    /**
     * The text with every occurrence of highlight drawn in color.
     */
    public static SpannableString formatStr(String text, String highlight, int color) {
        SpannableString str = new SpannableString(text == null ? "" : text);
        if (text == null || highlight == null || highlight.isEmpty()) {
            return str;
        }
        int index = text.indexOf(highlight);
        while (index >= 0) {
            str.setSpan(new ForegroundColorSpan(color), index, index + highlight.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(highlight, index + highlight.length());
        }
        return str;
    }

    /**
     * A label and a value, each with its own colour and size.
     */
    public static CharSequence formatNumber(String label, String labelColor, int labelSp,
                                            String value, String valueColor, int valueSp) {
        return formatStr(new FormatStyle(label, labelColor, labelSp), new FormatStyle(value, valueColor, valueSp));
    }
}
