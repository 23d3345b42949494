package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * What the door-open dialog may play: ad positions and the sound/vibration switches.
 */
public class AdvertInfo implements Serializable {
    public boolean canPlay;
    public boolean isVibrator;
    public boolean isVoice;
    public String OPEN_DOOR_POS_ID;
    public String CLOSE_DOOR_POS_ID;
}
