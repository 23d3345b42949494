/*
 * Builds and reads EventBus notices. refresh() posts a Bundle naming target classes, and receivers
 * test it with isRefresh or isExitApp.
 */
package com.ixtaro.etcommon.domain.model;

import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Screen-to-screen notices posted on EventBus as Bundles: "action" (refresh or exitApp), "from"
 * (the sender's class name), "targets" (class names that should reload) and an optional
 * "archiveId".
 */
public class EventNotify {
    public static final String ACTION_REFRESH = "refresh";
    public static final String ACTION_EXIT_APP = "exitApp";

    public static void refresh(String from, Class<?>... targets) {
        refresh(from, null, targets);
    }

    public static void refresh(String from, String archiveId, Class<?>... targets) {
        // Names are stored so that receivers compare by getName; with no targets, isRefresh
        // matches no screen.
        ArrayList<String> names = new ArrayList<>();
        for (Class<?> target : targets) {
            names.add(target.getName());
        }
        Bundle bundle = new Bundle();
        bundle.putString("action", ACTION_REFRESH);
        bundle.putString("from", from);
        bundle.putString("archiveId", archiveId);
        bundle.putStringArrayList("targets", names);
        EventBus.getDefault().post(bundle);
    }

    public static boolean isRefresh(Class<?> me, Bundle event) {
        if (event == null || !ACTION_REFRESH.equals(event.getString("action"))) return false;
        ArrayList<String> targets = event.getStringArrayList("targets");
        // The match is on the exact class name; from and archiveId play no part.
        return targets != null && targets.contains(me.getName());
    }

    public static boolean isExitApp(Bundle event) {
        return event != null && ACTION_EXIT_APP.equals(event.getString("action"));
    }
}
