package com.ixtaro.etcommon.activity.presenter

import com.ixtaro.etcommon.activity.BaseActivity
import com.ixtaro.etcommon.domain.http.DataCallBack

/**
 * Answer to the password reset: stops the SMS countdown, tells the user and closes the screen.
 */
class ResetPwdCallBack(val presenter: PasswordPresenter, val ctx: BaseActivity) : DataCallBack<Void>(ctx) {

    override fun onResponse(data: Void?) {
        super.onResponse(data)
        presenter.release()
        ctx.toast("密码重置成功")
        ctx.finish()
    }
}
