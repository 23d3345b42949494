// Stand-in for the GDT ad SDK (com.qq.e): no ad network here, so init has nothing to start.
package com.qq.e.comm.managers;

import android.content.Context;

public class GDTAdSdk {
    public static void init(Context context, String appId) {
    }
}
