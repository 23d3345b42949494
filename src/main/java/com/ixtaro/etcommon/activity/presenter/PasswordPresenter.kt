/*
 * Builds the change-password and reset-password forms by inflating their bindings into a parent
 * view supplied by the caller, and runs the resend countdown on the SMS label. Both forms need a
 * current user from BaseUserModel.currentUser. Without one they show a 未登录 dialog and leave the
 * submit and SMS actions unwired. Each valid submit goes to BaseUserModel with a callback object
 * that receives this presenter. The countdown timer is held in a field so that release can cancel
 * it.
 */
package com.ixtaro.etcommon.activity.presenter

import android.os.CountDownTimer
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import com.ixtaro.etcommon.R
import com.ixtaro.etcommon.StringUtils
import com.ixtaro.etcommon.activity.BaseActivity
import com.ixtaro.etcommon.databinding.ChangePwdBinding
import com.ixtaro.etcommon.databinding.ResetPwdBinding
import com.ixtaro.etcommon.domain.model.BaseUserModel
import com.ixtaro.lib.toolslib.ValidClick

class PasswordPresenter(ctx: BaseActivity, clientType: String, listener: UiListener) {
    val mContext: BaseActivity
    private val clientType: String
    val uiListener: UiListener
    /**
     * It is created from the same activity and client type, and is used here only to show the
     * image verification step before an SMS code is requested.
     */
    private val loginPresenter: LoginPresenter

    interface UiListener {
        fun onForgetPwd()
    }

    /**
     * Only the most recent countdown is referenced, because each call to countDownTimer replaces
     * this reference.
     */
    private var timer: CountDownTimer?=null
    fun release(){
        timer?.cancel()
    }

    init {
        mContext = ctx
        this.clientType=clientType
        uiListener = listener
        loginPresenter = LoginPresenter(ctx, clientType)
    }

    /**
     * Both forms use this: the icon's selected state decides whether edtPwd is masked.
     */
    private fun setShowPwdListener(imgShow: View, edtPwd: EditText) {
        imgShow.setOnClickListener { view: View ->
            val isSelected = !view.isSelected
            view.isSelected = isSelected
            if (isSelected) { //选中-可见
                edtPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                edtPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }
//------------------------------------修改密码-------------------------------------------
    fun bindChangePwd(parent: ViewGroup) {
        val binding =
            ChangePwdBinding.inflate(LayoutInflater.from(mContext), parent, true)
        setShowPwdListener(binding.imgShow, binding.edtOldPwd)
        // This is wired before the login check, so the forgot-password link works even when no
        // user is logged in.
        binding.tvReset.setOnClickListener { v: View? -> uiListener.onForgetPwd() }
        val loginModel = BaseUserModel.currentUser(mContext)
        if (loginModel==null){
            mContext.dialog("未登录")
            return
        }
        binding.btnSubmit.setOnClickListener { view: View? ->
            val oldPwd = binding.edtOldPwd.text.toString()
            val newPwd = binding.edtNewPwd.text.toString()
            val newPwd2 = binding.edtNewPwd2.text.toString()
            if (TextUtils.isEmpty(oldPwd)){
                mContext.toast("旧密码不能为空")
                return@setOnClickListener
            }
            if (!StringUtils.pwdValidation(newPwd)) {
                mContext.toast("密码需包含大写字母、小写字母、数字且长度不小于8位")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(newPwd)){
                mContext.toast("新密码不能为空")
                return@setOnClickListener
            }
            if (newPwd != newPwd2) {
                mContext.toast("请确认新密码一致")
                return@setOnClickListener
            }
            // The new password and the current user are handed to ChangePwdCallBack together with
            // this presenter.
            BaseUserModel.updatePwd(oldPwd, newPwd, ChangePwdCallBack(this, loginModel, newPwd, mContext))
        }
    }

//------------------------------------重置密码-------------------------------------------

    /**
     * 重置密码
     * @param parent
     */
    fun resetPwd(parent: ViewGroup) {
        val binding =
            ResetPwdBinding.inflate(LayoutInflater.from(mContext), parent, true)
        setShowPwdListener(binding.imgShow, binding.edtNewPwd)
        val loginModel = BaseUserModel.currentUser(mContext)
        if (loginModel==null){
            mContext.dialog("未登录")
            return
        }
        binding.tvSms.setOnClickListener {
            // ValidClick throttles clicks by the view's id, and a rejected tap only shows a toast
            // and sends nothing.
            if (ValidClick.canClick(binding.tvSms.id, 2)) {
                // The code request goes through the image verification step first.
                // ResetPwdCodeCallBack receives the binding and this presenter, which exposes
                // countDownTimer for the SMS label.
                loginPresenter.showImgVerifyCode(
                    loginModel.account,
                    mContext,
                    ResetPwdCodeCallBack(
                        loginModel,
                        this,
                        binding
                    )
                )
            } else {
                mContext.toast("你点的太快了")
            }
        }
        binding.btnSubmit.setOnClickListener { view: View? ->
            val sms = binding.edtCode.text.toString()
            val newPwd = binding.edtNewPwd.text.toString()
            val newPwd2 = binding.edtNewPwd2.text.toString()
            if (TextUtils.isEmpty(sms)){
                mContext.toast("请输入验证码")
                return@setOnClickListener
            }
            if (!StringUtils.pwdValidation(newPwd)) {
                mContext.toast("密码需包含大写字母、小写字母、数字且长度不小于8位")
                return@setOnClickListener
            }
            if (TextUtils.isEmpty(newPwd)){
                mContext.toast("新密码不能为空")
                return@setOnClickListener
            }
            if (newPwd != newPwd2) {
                mContext.toast("请确认新密码一致")
                return@setOnClickListener
            }
            // 重置密码
            BaseUserModel.resetPassword(
                loginModel.account, newPwd, sms,
                ResetPwdCallBack(this, mContext)
            )
        }
    }

    /**
     * 点击发送短信验证码,倒计时的设置
     */
    fun countDownTimer(tvSms: TextView) {
        // A one-element array serves as a mutable counter that the anonymous timer captures.
        val timeOut = intArrayOf(60)
        // The total is (60 + 1) * 1000 = 61000 ms with 1000 ms ticks. With the extra second, a
        // remaining time just under 61000 ms truncates to 60 on the first tick instead of 59.
        timer = object : CountDownTimer((timeOut[0] + 1) * 1000L, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // 每隔countDownInterval秒会回调一次onTick()方法
                timeOut[0] = (millisUntilFinished / 1000).toInt()
                tvSms.setTextColor(tvSms.resources.getColor(R.color.color_999999))
                tvSms.text = timeOut[0].toString() + "秒后可重发"
                // The label stays disabled for the whole countdown, so it cannot trigger another
                // send until onFinish runs.
                tvSms.isEnabled = false
            }

            // Restores the prompt text, re-enables the label and sets its color to color_FF5651.
            override fun onFinish() {
                tvSms.setText(R.string.login_rego_get_sms_code)
                tvSms.isEnabled = true
                tvSms.setTextColor(tvSms.resources.getColor(R.color.color_FF5651))
            }
        }.start()
    }



}
