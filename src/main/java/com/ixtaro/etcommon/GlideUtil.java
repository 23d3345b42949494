/*
 * Loads images into ImageViews with Glide, using one placeholder drawable for both loading and
 * error. The tap-to-enlarge variant also opens a full-screen dialog that reloads the same url and
 * closes on tap. A shared load helper turns off memory and disk caching on request.
 */
package com.ixtaro.etcommon;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Image loading through Glide.
 */
public class GlideUtil {

    /**
     * Crops to the view and keeps caching on.
     */
    public static void canShowBigImage(Context context, String url, ImageView imageView, @DrawableRes int placeholder) {
        canShowBigImage(context, url, imageView, false, false, placeholder);
    }

    /**
     * Loads url into imageView; a tap opens it full screen. fitSize keeps the whole picture
     * instead of cropping it to the view; skipCache reloads it every time (a local photo that
     * changes under the same path).
     */
    public static void canShowBigImage(final Context context, final String url, ImageView imageView, boolean fitSize,
                                       final boolean skipCache, @DrawableRes final int placeholder) {
        RequestOptions options = new RequestOptions().placeholder(placeholder).error(placeholder);
        // fitCenter scales the whole image into the view; centerCrop fills the view and trims the
        // edges.
        options = fitSize ? options.fitCenter() : options.centerCrop();
        load(context, url, options, skipCache).into(imageView);
        // Replaces any click listener the view already had.
        imageView.setOnClickListener(v -> {
            // A new dialog and ImageView are built on each tap.
            Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
            ImageView big = new ImageView(context);
            big.setScaleType(ImageView.ScaleType.FIT_CENTER);
            big.setOnClickListener(view -> dialog.dismiss());
            dialog.setContentView(big, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Uses the same url and cache choice as the thumbnail, without crop or fit options;
            // the view's FIT_CENTER scale type sizes it.
            load(context, url, new RequestOptions().placeholder(placeholder).error(placeholder), skipCache).into(big);
            dialog.show();
        });
    }

    public static void showCircleImage(String url, ImageView imageView, @DrawableRes int placeholder, Context context) {
        // Always cached; circleCrop clips the image to a circle.
        Glide.with(context).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder).circleCrop())
                .into(imageView);
    }

    private static RequestBuilder<Drawable> load(Context context, String url, RequestOptions options, boolean skipCache) {
        if (skipCache) {
            // Both the memory cache and the disk cache are turned off, so every load fetches the
            // url again.
            options = options.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
        }
        return Glide.with(context).load(url).apply(options);
    }
}
