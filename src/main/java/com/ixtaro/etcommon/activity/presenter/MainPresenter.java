/*
 * Sets the logged-in user's current community from the server's list. The stored community is kept
 * while the list still holds it; otherwise the first entry, or none for an empty list, is written
 * back to the stored user. Subclasses decide through clearCache whether a load failure also drops
 * the stored choice. After release, the list request's callbacks return without calling callBack.
 */
package com.ixtaro.etcommon.activity.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.ixtaro.etcommon.domain.database.LoginUser;
import com.ixtaro.etcommon.domain.model.BaseUserModel;
import com.ixtaro.lib.model.ModelCallBack;
import com.ixtaro.lib.model.ModelException;
import com.jalrivik.manager.domain.bean.CommunityBean;
import com.jalrivik.manager.domain.model.CommunityModel;

import java.util.List;

/**
 * The home screen's community: keeps the user's chosen community while it is still one of theirs,
 * otherwise chooses their first one.
 */
public abstract class MainPresenter {
    private final Context mContext;
    /**
     * Set by release and checked in both callbacks, so a screen that is gone gets no answer.
     */
    private boolean released;

    public MainPresenter(Context context) {
        this.mContext = context;
    }

    /**
     * Asked when the communities cannot be loaded: true drops the community kept for the user.
     */
    public abstract boolean clearCache(ModelException e);

    /**
     * Makes sure the logged-in user has a community of theirs selected (none if they have none),
     * then answers onResponse.
     */
    public void userSelectCommunity(ModelCallBack<Void> callBack) {
        LoginUser user = BaseUserModel.currentUser(mContext);
        if (user == null) {
            callBack.onFail(new ModelException("请先登录"));
            return;
        }
        CommunityModel.communityList(user, 0, 0, new ModelCallBack<List<CommunityBean>>() {
            @Override
            public void onResponse(List<CommunityBean> list) {
                if (released) {
                    return;
                }
                // The user is read again because the answer comes later, and by then the user may
                // be logged out.
                LoginUser current = BaseUserModel.currentUser(mContext);
                if (current == null) {
                    callBack.onFail(new ModelException("请先登录"));
                    return;
                }
                if (list == null) {
                    // A null list goes through onFail, so clearCache decides for this case as
                    // well.
                    onFail(new ModelException("获取小区列表失败"));
                    return;
                }
                for (CommunityBean c : list) {
                    // An empty stored id never matches, so the loop falls through to choosing the
                    // first community.
                    if (!TextUtils.isEmpty(current.communityId) && current.communityId.equals(c.communityId)) {
                        callBack.onResponse(null);
                        return;
                    }
                }
                // For example, a stored id that is not in [A, B] gives A, and an empty list stores
                // a null id and name.
                CommunityBean first = list.isEmpty() ? null : list.get(0);
                current.communityId = first != null ? first.communityId : null;
                current.communityName = first != null ? first.communityName : null;
                BaseUserModel.currentUser(mContext, current);
                callBack.onResponse(null);
            }

            @Override
            public void onFail(ModelException e) {
                if (released) {
                    return;
                }
                LoginUser current = BaseUserModel.currentUser(mContext);
                // With no logged-in user nothing is cleared, but callBack still hears about the
                // failure.
                if (current != null && clearCache(e)) {
                    current.communityId = null;
                    current.communityName = null;
                    BaseUserModel.currentUser(mContext, current);
                }
                callBack.onFail(e);
            }
        });
    }

    public void release() {
        released = true;
    }
}
