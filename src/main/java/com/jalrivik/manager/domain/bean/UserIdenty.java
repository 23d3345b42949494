/*
 * Keeps the logged-in manager's identity fields separately for each user. The two-argument current
 * writes them as encrypted JSON under a key built from the login user id, and the one-argument
 * current reads that key back. As a result, each account on the device keeps its own record.
 */
package com.jalrivik.manager.domain.bean;

import android.content.Context;
import android.text.TextUtils;

import com.jalrivik.manager.domain.model.UserModel;
import com.ixtaro.encryptlib.EncryptXS;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.lib.toolslib.SPUtil;

public class UserIdenty {
    public String managerUserName;
    public String roleName;
    public String userType;


    /**
     * Returns null when no user is logged in or nothing has been saved for this user. Otherwise it
     * decrypts with EncryptXS and parses the JSON into a new instance.
     */
    public static UserIdenty current(Context context) {
        LoginUser u = UserModel.currentUser(context);
        if (u == null) return null;
        String userIdentyS = SPUtil.getData(context, "UserIdenty" + u.id, "");
        if (!TextUtils.isEmpty(userIdentyS)) {
            return UserModel.gson().fromJson(EncryptXS.decrypt(userIdentyS), UserIdenty.class);
        }
        return null;
    }

    /**
     * Does nothing when no user is logged in. The key, "UserIdenty" plus the user id, must match
     * the key read above or saved data is never found.
     */
    public static void current(Context ctx, UserIdenty u) {
        LoginUser u2 = UserModel.currentUser(ctx);
        if (u2 != null)
            SPUtil.saveData(ctx, "UserIdenty" + u2.id, EncryptXS.encrypt(UserModel.gson().toJson(u)));
    }
}
