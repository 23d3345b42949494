/*
 * Response of UserApi.strangerConfirm: a small set of ids and identity fields with the same
 * two-field real-name check as Stranger.
 */
package com.jalrivik.manager.domain.bean;

import com.ixtaro.etcommon.StringUtils;

public class Stranger2 {
    public String residentId;
    public String idNumber;
    public String residentName;
    public String userId;
    public String memberId;

    /**
     * 是否已经实名认证
     */
    public boolean isAuth() {
        return StringUtils.isNotEmptyAndNull(idNumber) && StringUtils.isNotEmptyAndNull(residentName);
    }
}
