/*
 * Keeps the logged-in account in the volatile field current. The account is backed by a single
 * LoginUser row in a LitePal database of its own, whose name is stored in preferences.
 * currentUser(context) restores that cache by switching LitePal to the stored database. syncUser
 * merges a server profile into the stored account, replaces the row and records the database name.
 * clearLocal undoes all of this on logout or account deletion. LitePal.use switches the global
 * database, so every later LitePal read, such as queryUser, hits the logged-in account's database.
 * The other methods wrap BaseUserApi calls, and getBookName reads the address book once the
 * contacts permission is granted.
 */
package com.ixtaro.etcommon.domain.model;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtaro.etcommon.domain.bean.CallerInfo;
import com.ixtaro.etcommon.domain.bean.UserBean;
import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.database.UserInfo;
import com.ixtaro.etcommon.domain.http.CommonCallback;
import com.ixtaro.etcommon.domain.http.RetrofitUtil;
import com.ixtaro.etcommon.domain.http.api.BaseUserApi;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.ixtaro.lib.toolslib.SPUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

/**
 * The logged-in account and the account calls of BaseUserApi. Each account has its own LitePal
 * database (selectDataBase); the preferences only remember which one belongs to the logged-in
 * account, and its LoginUser row is read from there.
 */
public class BaseUserModel {
    /**
     * Preference file and key that hold the current account's database name; an empty value means
     * nobody is logged in.
     */
    private static final String SP_FILE = "BaseUserModel";
    private static final String SP_DATABASE = "database";
    /**
     * volatile, so a user set on one thread is seen on others; null means not loaded yet or logged
     * out.
     */
    private static volatile LoginUser current;
    private static Gson gson;

    /**
     * synchronized, so concurrent first calls still create a single Gson.
     */
    public static synchronized Gson gson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * Null when nobody is logged in. Reading the account also switches LitePal to its database.
     */
    public static LoginUser currentUser(Context context) {
        // The field is read once, so the null check and the returned value see the same user.
        LoginUser user = current;
        if (user == null && context != null) {
            // With the empty default, no database is named, so the method returns null without
            // touching LitePal.
            String database = SPUtil.getData(context, SP_FILE, SP_DATABASE, "");
            if (!TextUtils.isEmpty(database)) {
                LitePal.use(LitePalDB.fromDefault(database));
                List<LoginUser> users = LitePal.findAll(LoginUser.class);
                // Only the first row is used, since syncUser leaves one row; an empty table leaves
                // current null, so the next call reads the database again.
                if (!users.isEmpty()) {
                    user = users.get(0);
                    current = user;
                }
            }
        }
        return user;
    }

    /**
     * Stores the changed account in its database.
     */
    public static void currentUser(Context context, LoginUser user) {
        // save() writes to whichever LitePal database is in use at the time, so the account's
        // database must already be selected.
        user.save();
        current = user;
    }

    public static String selectDataBase(UserBean userBean) {
        // Example: id "42" gives "user_42"; with an empty id and memberId "m7" the result is
        // "user_m7".
        return "user_" + (!TextUtils.isEmpty(userBean.id) ? userBean.id : userBean.memberId);
    }

    /**
     * Makes bean the logged-in account in database dbName. Fields the bean leaves out keep the
     * stored account's values when it is the same account (token, selected community...).
     */
    public static LoginUser syncUser(Context context, UserBean bean, String dbName) {
        // Loading the old account also switches LitePal to its database; the switch to dbName
        // follows below.
        LoginUser old = currentUser(context);
        JsonObject json = new JsonObject();
        // The stored fields are the base only for the same id, so a different account starts from
        // an empty object and keeps nothing of the previous one.
        if (old != null && Objects.equals(old.id, bean.id)) {
            json = gson().toJsonTree(old).getAsJsonObject();
        }
        // The bean's fields overwrite the base. Gson leaves null fields out by default, so a field
        // that is null in the bean keeps the stored value. For example, a stored token "t"
        // survives a bean whose token is null.
        for (Map.Entry<String, JsonElement> e : gson().toJsonTree(bean).getAsJsonObject().entrySet()) {
            json.add(e.getKey(), e.getValue());
        }
        LoginUser user = gson().fromJson(json, LoginUser.class);
        // Set after the merge, so the row always names dbName and not the database copied from
        // old.
        user.database = dbName;
        LitePal.use(LitePalDB.fromDefault(dbName));
        // The table is emptied and the id reset to 0, so save() inserts one fresh row instead of
        // updating the id copied from the old account.
        LitePal.deleteAll(LoginUser.class);
        user.assignBaseObjId(0);
        user.save();
        // The preferences are written last and point later currentUser calls at this database.
        SPUtil.saveData(context, SP_FILE, SP_DATABASE, dbName);
        current = user;
        return user;
    }

    public static void exit(Context context, ModelCallBack<Void> callBack) {
        exit(context, true, callBack);
    }

    /**
     * Logs the account out here; with notifyServer the server is told first. The local session
     * ends whatever the server answers.
     */
    public static void exit(final Context context, boolean notifyServer, final ModelCallBack<Void> callBack) {
        // Without notifying the server, local data is cleared at once and callBack, which may be
        // null, answers before returning.
        if (!notifyServer) {
            clearLocal(context);
            if (callBack != null) callBack.onResponse(null);
            return;
        }
        // Both answers clear local data; a failure still goes to onFail, even though the phone is
        // already logged out.
        RetrofitUtil.getAPI(BaseUserApi.class).exit().enqueue(new CommonCallback<Boolean, Void>(new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void data) {
                clearLocal(context);
                if (callBack != null) callBack.onResponse(null);
            }

            @Override
            public void onFail(ModelException e) {
                clearLocal(context);
                if (callBack != null) callBack.onFail(e);
            }
        }) {
            @Override
            public Void convert(Boolean result) {
                return null;
            }
        });
    }

    private static void clearLocal(Context context) {
        // currentUser selects the account's database first, so deleteAll empties the right one;
        // with nobody logged in, nothing is deleted.
        if (currentUser(context) != null) {
            LitePal.deleteAll(LoginUser.class);
        }
        // The cache and the preference are both reset, so the next currentUser returns null.
        current = null;
        if (context != null) {
            SPUtil.saveData(context, SP_FILE, SP_DATABASE, "");
        }
    }

    public static void delAccount(final Context context, ModelCallBack<Void> callBack) {
        RetrofitUtil.getAPI(BaseUserApi.class).delAccount().enqueue(new CommonCallback<Object, Void>(callBack) {
            @Override
            public Void convert(Object result) {
                // Local data is cleared only inside convert, so when convert never runs the
                // account stays logged in on the phone.
                clearLocal(context);
                return null;
            }
        });
    }

    public static void updateUser(final Context context, Map<String, String> params, ModelCallBack<LoginUser> callBack) {
        RetrofitUtil.getAPI(BaseUserApi.class).updateUser(params).enqueue(new CommonCallback<UserBean, LoginUser>(callBack) {
            @Override
            public LoginUser convert(UserBean bean) {
                LoginUser user = currentUser(context);
                // With no bean or no logged-in account, the stored user (possibly null) is
                // returned unchanged; otherwise the bean merges into the same database.
                if (bean == null || user == null) return user;
                return syncUser(context, bean, user.database);
            }
        });
    }

    public static void updatePwd(String oldPwd, String newPwd, ModelCallBack<Void> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("oldPassword", oldPwd);
        map.put("newPassword", newPwd);
        RetrofitUtil.getAPI(BaseUserApi.class).updatePwd(map).enqueue(new CommonCallback<Boolean, Void>(callBack) {
            @Override
            public Void convert(Boolean result) {
                return null;
            }
        });
    }

    public static void resetPassword(String account, String newPwd, String smsCode, ModelCallBack<Void> callBack) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", account);
        map.put("password", newPwd);
        map.put("verifyCode", smsCode);
        RetrofitUtil.getAPI(BaseUserApi.class).resetPassword(map).enqueue(new CommonCallback<Object, Void>(callBack) {
            @Override
            public Void convert(Object result) {
                return null;
            }
        });
    }

    public static void smsCode(String phone, String type, String clientType, ModelCallBack<Void> callBack) {
        // The same request with no image verification key or code.
        smsCode(phone, type, clientType, null, null, callBack);
    }

    public static void smsCode(String phone, String type, String clientType, String imageVerifyKey,
                               String imageVerifyCode, ModelCallBack<Void> callBack) {
        RetrofitUtil.getAPI(BaseUserApi.class).smsCode(phone, type, clientType, imageVerifyKey, imageVerifyCode)
                .enqueue(new CommonCallback<Object, Void>(callBack) {
                    @Override
                    public Void convert(Object result) {
                        return null;
                    }
                });
    }

    /**
     * Sends the code that confirms adding the member with this phone.
     */
    public static void smsMemberCode(String phone, ModelCallBack<Boolean> callBack) {
        // Fixed type MEMBER_ADD; any successful body is reported as true.
        RetrofitUtil.getAPI(BaseUserApi.class).smsCode(phone, "MEMBER_ADD", RetrofitUtil.clientType(false), null, null)
                .enqueue(new CommonCallback<Object, Boolean>(callBack) {
                    @Override
                    public Boolean convert(Object result) {
                        return true;
                    }
                });
    }

    public static void callerInfo(String clientType, ModelCallBack<CallerInfo> callBack) {
        RetrofitUtil.getAPI(BaseUserApi.class).callerInfo(clientType).enqueue(new CommonCallback<CallerInfo, CallerInfo>(callBack) {
            @Override
            public CallerInfo convert(CallerInfo info) {
                return info;
            }
        });
    }

    /**
     * The name the phone's address book gives this number, or null.
     */
    public static void getBookName(final Context context, final String phone, final ModelCallBack<String> callBack) {
        // The lookup runs only once the contacts permission is granted; a refusal reaches onFail
        // carrying this reason.
        PermissionModel.requestContact(context, "读取通讯录，显示该号码在通讯录中的名字", new ModelCallBack<Void>() {
            @Override
            public void onResponse(Void data) {
                String name = null;
                // PhoneLookup's filter URI matches the number as the address book stores it; a
                // null phone is encoded as an empty string.
                Uri uri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phone == null ? "" : phone));
                // try-with-resources closes the cursor; query may return null, which the check
                // below handles.
                try (Cursor cursor = context.getContentResolver().query(uri,
                        new String[]{ContactsContract.PhoneLookup.DISPLAY_NAME}, null, null, null)) {
                    if (cursor != null && cursor.moveToFirst()) {
                        name = cursor.getString(0);
                    }
                } catch (RuntimeException e) {
                    // A resolver error goes to onFail and returns, so onResponse is not also
                    // called.
                    callBack.onFail(new ModelException(e));
                    return;
                }
                // name stays null when no contact matches.
                callBack.onResponse(name);
            }

            @Override
            public void onFail(ModelException e) {
                callBack.onFail(e);
            }
        });
    }

    /**
     * The nickname, else the real name, else the member id.
     */
    public static String getShowName(String nickName, String userName, String memberId) {
        // Example: getShowName("", "Li", "m1") gives "Li"; with both names empty it gives the
        // member id, or "" when that is null.
        if (!TextUtils.isEmpty(nickName)) return nickName;
        if (!TextUtils.isEmpty(userName)) return userName;
        return memberId == null ? "" : memberId;
    }

    public static String getRealName(String userName, String memberId) {
        return getShowName(null, userName, memberId);
    }

    /**
     * The profile stored for this member, or a new unsaved one.
     */
    public static UserInfo queryUser(String memberId) {
        // Searches the LitePal database in use; a null memberId is matched as "", and a miss
        // returns an object this method leaves without a memberId.
        List<UserInfo> list = LitePal.where("memberId=?", memberId == null ? "" : memberId).find(UserInfo.class);
        return list.isEmpty() ? new UserInfo() : list.get(0);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        // LitePal save() inserts a new row or updates the stored one.
        userInfo.save();
    }
}
