package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Ad switches of the user (AdvertApi.userADStatus); a status of 1 means on. A new bean has every
 * switch off.
 */
public class AdvertBean implements Serializable {
    public int splashStatus;
    public int openDoorStatus;
    public List<AdvertCommunity> statusArray;

    public boolean isSplashOn() {
        return splashStatus == 1;
    }

    public boolean isOpenADOn() {
        return openDoorStatus == 1;
    }

    public static class AdvertCommunity implements Serializable {
        public String communityId;
        public int closeDoorStatus;

        public boolean isCloseDoorOn() {
            return closeDoorStatus == 1;
        }
    }
}
