/*
 * Inflates one authdetail_img row into the given container and fills it with either an image
 * loaded through GlideUtil or a looping video from urlPath, with text as its caption. The media is
 * sized to the screen width minus 56dp, and the image gets a minimum height of half that width.
 */
package com.jalrivik.manager.activity.auth;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.jalrivik.manager.R;
import com.ixtaro.etcommon.GlideUtil;
import com.ixtaro.lib.toolslib.ScreenTool;

public class AuthDetailImg {
    public static void setImg(boolean isImage, String urlPath, String text, Activity activity, ViewGroup linear) {
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.authdetail_img, linear, false);
        // The row is attached before its children are configured, so it is added even when urlPath
        // is empty.
        linear.addView(view);
        ImageView img = view.findViewById(R.id.img);
        VideoView videoView = view.findViewById(R.id.videoView);
        TextView imgText = view.findViewById(R.id.imgType);
        // Example: on a 1080px-wide screen at 3x density, 56dp is 168px, so width is 912 and the
        // image's minimum height is 456.
        int width = ScreenTool.screenWidth() - (int) ScreenTool.dp2px(activity, 56);
        img.setMinimumHeight(width / 2);
        LinearLayout.LayoutParams imgP = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (isImage) {
            img.setScaleType(ImageView.ScaleType.FIT_CENTER);
            img.setLayoutParams(imgP);
            img.setVisibility(View.VISIBLE);
            videoView.setVisibility(View.GONE);
            GlideUtil.canShowBigImage(activity, urlPath, img, true, false, R.mipmap.image_error);
        } else {
            // With no video path, the error image is set on img and neither view's visibility is
            // changed.
            if (!TextUtils.isEmpty(urlPath)) {
                videoView.setLayoutParams(imgP);
                img.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(urlPath);
                videoView.start();
                // 视频循环播放
                videoView.setOnCompletionListener(mediaPlayer -> videoView.start());
            } else {
                img.setImageResource(R.mipmap.image_error);
            }
        }
        imgText.setText(text);
    }
}
