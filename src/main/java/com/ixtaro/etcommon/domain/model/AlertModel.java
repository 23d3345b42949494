package com.ixtaro.etcommon.domain.model;

import com.ixtaro.lib.loglib.LogUtil;

/**
 * Records a state that should not happen, with the class that met it.
 */
public class AlertModel {
    public static void alert(Class<?> from, String message) {
        LogUtil.e("alert", (from != null ? from.getName() : "") + ": " + message);
    }
}
