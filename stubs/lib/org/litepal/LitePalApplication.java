// Stand-in for LitePal (org.litepal): the Application base that hands its context to LitePal.
package org.litepal;

import android.app.Application;

public class LitePalApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        LitePal.initialize(this);
    }
}
