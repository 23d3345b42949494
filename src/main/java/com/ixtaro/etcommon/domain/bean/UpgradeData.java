/*
 * Version data carried between Android components as a Parcelable. The parcel constructor must
 * read the fields in exactly the order writeToParcel writes them.
 */
package com.ixtaro.etcommon.domain.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The newer version to install.
 */
public class UpgradeData implements Parcelable {
    public String apkUrl;
    public String versionNumber;
    public String upgradeDesc;
    public boolean forcedUpgrade;

    public UpgradeData() {
    }

    /**
     * Reads three strings and then the flag, the order writeToParcel uses; reordering either side
     * shifts every later field.
     */
    protected UpgradeData(Parcel in) {
        apkUrl = in.readString();
        versionNumber = in.readString();
        upgradeDesc = in.readString();
        // The flag travels as an int, so 1 reads as true and any other value reads as false.
        forcedUpgrade = in.readInt() == 1;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(apkUrl);
        dest.writeString(versionNumber);
        dest.writeString(upgradeDesc);
        dest.writeInt(forcedUpgrade ? 1 : 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UpgradeData> CREATOR = new Creator<UpgradeData>() {
        @Override
        public UpgradeData createFromParcel(Parcel in) {
            return new UpgradeData(in);
        }

        @Override
        public UpgradeData[] newArray(int size) {
            return new UpgradeData[size];
        }
    };
}
