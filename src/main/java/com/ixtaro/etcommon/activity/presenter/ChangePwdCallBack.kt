package com.ixtaro.etcommon.activity.presenter

import com.ixtaro.etcommon.activity.BaseActivity
import com.ixtaro.etcommon.domain.database.LoginUser
import com.ixtaro.etcommon.domain.http.DataCallBack

/**
 * Answer to the change of [user]'s password to [newPwd]: tells the user and closes the screen.
 */
class ChangePwdCallBack(
    val presenter: PasswordPresenter,
    val user: LoginUser,
    val newPwd: String,
    val ctx: BaseActivity
) : DataCallBack<Void>(ctx) {

    override fun onResponse(data: Void?) {
        super.onResponse(data)
        ctx.toast("密码修改成功")
        ctx.finish()
    }
}
