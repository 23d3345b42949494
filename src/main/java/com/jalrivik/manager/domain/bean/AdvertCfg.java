/*
 * Holds advert settings: fixed app and slot ids, the loaded AdvertBean, and sound and vibration
 * switches. currentAdvertCommunity looks up the logged-in user through UserModel and picks that
 * user's community entry from info.statusArray. isSplashAdOn reads info when present and otherwise
 * falls back to a default AdvertBean.
 */
package com.jalrivik.manager.domain.bean;

import android.content.Context;

import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.etcommon.domain.bean.AdvertBean;
import com.ixtaro.etcommon.domain.database.LoginUser;

import java.util.List;

/**
 * 广告页配置类
 */
public class AdvertCfg {

    public static final String APP_ID = "YOUR_APP_ID";
    public static final int AD_COUNT = 3;

    public static final String SPLASH_POS_ID = "YOUR_SPLASH_POS_ID";

    public static final String OPEN_DOOR_POS_ID = "YOUR_OPEN_DOOR_POS_ID";
    public static final String CLOSE_DOOR_POS_ID = "YOUR_CLOSE_DOOR_POS_ID";

    public AdvertBean info;

    /**
     * Both switches start true and are changed through the one-argument isVoice and isVibrator
     * methods.
     */
    private boolean isVoice = true;
    private boolean isVibrator = true;

    /**
     * Returns the first statusArray entry whose communityId equals the user's. With no user, no
     * info, no list or no match, it returns a new empty AdvertCommunity, so the result is never
     * null.
     */
    public AdvertBean.AdvertCommunity currentAdvertCommunity(Context context) {
        LoginUser loginUser = UserModel.currentUser(context);
        AdvertBean.AdvertCommunity advertCommunity = new AdvertBean.AdvertCommunity();
        if (loginUser == null || info == null || info.statusArray == null) return advertCommunity;
        List<AdvertBean.AdvertCommunity> array = info.statusArray;
        for (AdvertBean.AdvertCommunity item : array) {
            // The null check on the user's communityId means a user without a community never
            // matches an entry, even one with a null id.
            if (loginUser.communityId != null && loginUser.communityId.equals(item.communityId)) {
                advertCommunity = item;
                break;
            }
        }
        return advertCommunity;
    }

    public boolean isSplashAdOn() {
        if (info != null) {
            return info.isSplashOn();
        }

        // With info still unset, the answer comes from a default-constructed AdvertBean rather
        // than a fixed value.
        return new AdvertBean().isSplashOn();
    }

    public boolean isVibrator() {
        return isVibrator;
    }

    public boolean isVoice() {
        return isVoice;
    }

    public boolean isSilent() {
        return false;
    }

    public void isVibrator(boolean vibrator) {
        isVibrator = vibrator;
    }

    public void isVoice(boolean voice) {
        isVoice = voice;
    }

    @Override
    public String toString() {
        return "AdvertCfg{" +
                "info=" + info +
                ", isVoice=" + isVoice +
                ", isVibrator=" + isVibrator +
                '}';
    }
}
