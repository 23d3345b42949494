// Stand-in for XXPermissions (com.hjq.permissions): the answer to a permission request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /**
     * The permissions now granted; allGranted when that is every one requested.
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * The permissions refused; doNotAskAgain when the system will no longer ask for one of them.
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
