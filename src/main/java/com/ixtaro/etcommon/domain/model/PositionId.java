package com.ixtaro.etcommon.domain.model;

import android.content.Intent;

import com.qq.e.ads.cfg.VideoOption;

/**
 * Ad settings: how a video ad plays, taken from the screen's extras ("mute", "playPolicy").
 */
public class PositionId {
    public static VideoOption getVideoOption(Intent intent) {
        VideoOption.Builder builder = new VideoOption.Builder();
        if (intent != null) {
            builder.setAutoPlayMuted(intent.getBooleanExtra("mute", true))
                    .setAutoPlayPolicy(intent.getIntExtra("playPolicy", 0));
        }
        return builder.build();
    }
}
