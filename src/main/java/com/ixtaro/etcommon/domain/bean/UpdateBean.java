package com.ixtaro.etcommon.domain.bean;

import java.io.Serializable;

/**
 * Answer of the version check.
 */
public class UpdateBean implements Serializable {
    public boolean needUpgrade;
    public UpgradeData upgradeData;
}
