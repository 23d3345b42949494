package com.ixtaro.etcommon.activity.presenter

import com.ixtaro.etcommon.activity.BaseActivity
import com.ixtaro.etcommon.domain.database.LoginUser
import com.ixtaro.etcommon.domain.http.DataCallBack
import com.ixtaro.etcommon.domain.model.BaseUserModel

/**
 * After the nickname is saved, sets the first password [pwd] (no old one yet) and then hands
 * account and password to the screen, which logs in with them.
 */
class UpdateNickCallBack(
    val pwd: String,
    val presenter: LoginNextPresenter,
    val ctx: BaseActivity
) : DataCallBack<LoginUser>(ctx) {

    override fun onResponse(data: LoginUser?) {
        super.onResponse(data)
        BaseUserModel.updatePwd("", pwd, object : DataCallBack<Void>(ctx) {
            override fun onResponse(data: Void?) {
                super.onResponse(data)
                presenter.listener.onUpdatePwd(presenter.account, pwd)
            }
        })
    }
}
