package com.ixtaro.etcommon.activity.presenter

import android.util.Pair
import com.ixtaro.etcommon.databinding.ResetPwdBinding
import com.ixtaro.etcommon.domain.database.LoginUser
import com.ixtaro.etcommon.domain.http.DataCallBack
import com.ixtaro.etcommon.domain.http.RetrofitUtil
import com.ixtaro.etcommon.domain.model.BaseUserModel

/**
 * Receives (captcha key, captcha code) for the reset form, requests the reset SMS code for
 * [user]'s account and, once it is sent, starts the wait on the form's SMS button.
 */
class ResetPwdCodeCallBack(
    val user: LoginUser,
    val presenter: PasswordPresenter,
    val binding: ResetPwdBinding
) : DataCallBack<Pair<String, String>>() {

    override fun onResponse(data: Pair<String, String>?) {
        super.onResponse(data)
        if (data == null) return
        BaseUserModel.smsCode(user.account, "RESET_PASSWORD", RetrofitUtil.clientType(false), data.first, data.second,
            object : DataCallBack<Void>(presenter.mContext) {
                override fun onResponse(data: Void?) {
                    super.onResponse(data)
                    presenter.mContext.toast("验证码已发送")
                    presenter.countDownTimer(binding.tvSms)
                }
            })
    }
}
