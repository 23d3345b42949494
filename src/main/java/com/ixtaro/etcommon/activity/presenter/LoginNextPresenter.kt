/*
 * Drives the screen that collects a nickname and password after login. The constructor inflates
 * LoginNextActivityBinding, makes it the activity's content view, fills in the nickname field and
 * wires the listeners. Tapping submit runs updateNick, which checks the fields in order and stops
 * at the first failure with a toast. If every check passes, only the nickname is sent to
 * BaseUserModel.updateUser, and the password and this presenter go to UpdateNickCallBack.
 */
package com.ixtaro.etcommon.activity.presenter

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View

import com.ixtaro.etcommon.StringUtils
import com.ixtaro.etcommon.activity.BaseActivity
import com.ixtaro.etcommon.databinding.LoginNextActivityBinding
import com.ixtaro.etcommon.domain.model.BaseUserModel

import kotlin.random.Random

class LoginNextPresenter(
    mContext: BaseActivity, listener: UiListener,
    val account: String,
    val nickName: String
) {
    val mContext: BaseActivity
    val binding: LoginNextActivityBinding //视图绑定
    val listener: UiListener

    interface UiListener {
        fun onUpdatePwd(account: String, newPwd: String)
    }

    init {
        this.mContext = mContext
        this.listener = listener
        binding = LoginNextActivityBinding.inflate(mContext.layoutInflater)
        mContext.setContentView(binding.root)
        // With no nickname given, a default is generated: nextInt(1, 1000) yields 1..999 and %03d
        // pads it, so 7 becomes 小石头007.
        if (TextUtils.isEmpty(nickName)) {
            val intRandom = Random.nextInt(1, 1000)
            binding.edtNick.setText("小石头" + String.format("%03d", intRandom))
        } else {
            binding.edtNick.setText(nickName)
        }
        // Each tap flips the icon's selected state, and that state alone decides whether the
        // password is shown in plain text or masked.
        binding.imgShow.setOnClickListener { view ->
            val isSelected = !view.isSelected
            view.isSelected = isSelected
            if (isSelected) { //选中-可见
                binding.edtPwd.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else {
                binding.edtPwd.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
        binding.btnSubmit.setOnClickListener { view ->
            updateNick()
        }
        // The watcher is added after the initial setText, so only user edits reveal tvAlert, and
        // nothing here hides it again.
        binding.edtNick.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
                binding.tvAlert.visibility = View.VISIBLE
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable) {}
        })
    }

    private fun updateNick() {
        val nick = binding.edtNick.editableText.toString()
        if (!StringUtils.isNotEmptyAndNull(nick)) {
            mContext.toast("请输入昵称")
            return
        }
        val pwd = binding.edtPwd.editableText.toString()
        if (TextUtils.isEmpty(pwd)) {
            mContext.toast("请设置密码")
            return
        }
        // Both bounds are inclusive: 8 and 30 characters pass, while 7 or 31 are rejected before
        // the character-class check.
        if (pwd.length < 8 || pwd.length > 30) {
            mContext.toast("请输入8-30位长度的密码")
            return
        }
        //1. 效验密码的有效性
        if (!StringUtils.pwdValidation(pwd)) {
            mContext.toast("密码需包含大写字母、小写字母、数字")
            return
        }
        // The account is fixed at construction, so if it is empty this check fails on every tap.
        if (TextUtils.isEmpty(account)) {
            mContext.toast("手机号为空，请返回重试")
            return
        }
        val map: MutableMap<String, String> = HashMap()
        map["nickName"] = nick
        BaseUserModel.updateUser(
            mContext,
            map,
            UpdateNickCallBack(pwd, this, mContext)
        )
    }

}
