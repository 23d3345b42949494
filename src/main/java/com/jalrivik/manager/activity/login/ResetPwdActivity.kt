/*
 * Shows the change-password layout titled 重置密码 and hands its root view to a PasswordPresenter by
 * calling resetPwd. The presenter is built with the "MANAGER_USER" string and a listener whose
 * onForgetPwd does nothing. It is created in onCreate and released in onDestroy.
 */
package com.jalrivik.manager.activity.login

import android.os.Bundle
import com.jalrivik.manager.databinding.ChangePwdActivityBinding
import com.ixtaro.etcommon.activity.BaseActivity
import com.ixtaro.etcommon.activity.presenter.PasswordPresenter

class ResetPwdActivity : BaseActivity() {
    lateinit var presenter: PasswordPresenter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ChangePwdActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.topBar.centreView.text = "重置密码"
        presenter = PasswordPresenter(this, "MANAGER_USER",
            object : PasswordPresenter.UiListener {
                override fun onForgetPwd() {}
            })
        presenter.resetPwd(binding.root)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.release()
    }
}
