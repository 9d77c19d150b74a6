/*
 * Runs the change-password screen: modifyPassword validates three text fields locally and, only if
 * every check passes, sends the old and new password to ModifyPasswordViewModel. Results come back
 * through two LiveData streams observed in subscribeObserve. modifySuccess starts a countdown that
 * ends in logout and the login screen, and errorMsg shows a warning. Every message appears through
 * showTips, which reveals the result icon and text and picks the icon.
 */
package com.galdarix.healthywater.ui.user

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.login.LoginActivity
import com.galdarix.healthywater.utils.LocalUtil
import com.galdarix.healthywater.utils.LoginOutUtils
import com.galdarix.healthywater.viewmodel.LoginViewModel
import com.galdarix.healthywater.views.IModifyPwdView
import com.norroro.databinding.ModifyPasswordActivityBinding
import com.norroro.archs.base.BaseVmActivity

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class ModifyPasswordActivity : BaseVmActivity<ModifyPasswordActivityBinding, ModifyPasswordViewModel>(), IModifyPwdView {

    /**
     * Built on first access and scoped to this activity by ViewModelProviders.
     */
    val loginViewModel: LoginViewModel by lazy {
        ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_modify_password
    }

    override fun initViewModel(): ModifyPasswordViewModel {
        return ViewModelProviders.of(this).get(ModifyPasswordViewModel::class.java)
    }

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()
        // Hides the login-type label in the included title layout.
        mBinding.layoutTitle.tvLoginType.visibility = View.GONE
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        // intervalRange(0, 4, 0, 1, SECONDS) emits 0, 1, 2, 3 at 0s, 1s, 2s and 3s, so the tip
        // shows 3, 2, 1, 0. Completion fires after the last value. A null value from modifySuccess
        // throws because of the !! operator.
        mViewModel.modifySuccess.observe(this, Observer { aBoolean ->
            if (aBoolean!!) {
                // Count down three seconds, then log out and return to the login screen
                addDisposable(Flowable.intervalRange(0, 4, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { aLong -> showTips(true, getString(R.string.retreive_pwd_success, 3 - aLong)) }
                    .doOnComplete {
                        // Logs out before opening LoginActivity. finish() then removes this
                        // screen.
                        LoginOutUtils.loginOut(this@ModifyPasswordActivity)
                        launchActivity(Intent(this@ModifyPasswordActivity, LoginActivity::class.java))
                        finish()
                    }
                    .subscribe())
            }
        })

        // Shows each server-side error message with the warning icon.
        mViewModel.errorMsg.observe(this, Observer { s -> showTips(false, s!!) })
    }

    override fun setListener() {
        super.setListener()
        bindBackButton(R.id.back_image)
        // Registers this activity with the binding as its handler object.
        mBinding.setModifyPasswordContrl(this)
    }

    /**
     * Checks run in order and the first failure shows one tip and stops. For example, with the old
     * password filled in and new "abc" against confirm "abd", the equality check fails.
     */
    override fun modifyPassword(view: View) {

        val content = mBinding as ModifyPasswordActivityBinding
        val oldPwd = content.etOldPwd.text.toString()
        val newPwd = content.etNewPwd.text.toString()
        val newPwdConfirm = content.etNewPwdAgain.text.toString()
        if (TextUtils.isEmpty(oldPwd)) {
            showTips(false,  "当前密码不能为空")
        } else if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(newPwdConfirm)) {
            showTips(false,  "新密码不能为空！")
        } else if (!TextUtils.equals(newPwd, newPwdConfirm)) {
            showTips(false,  "两次新密码输入不一致")
        } else if (!LocalUtil.regex(newPwd)) {
            // A weak password gets both a toast and the inline tip.
            showToast("密码强度不够请重新输入")
            showTips(false,  "密码强度不够请重新输入")
        } else {
            mViewModel.modifyPassword(content.etOldPwd.text.toString(), content.etNewPwd.text.toString())
        }

    }


    /**
     * isCorrect chooses ic_pass or ic_warning as the icon background.
     */
    private fun showTips(isCorrect: Boolean, content: String) {
        (mBinding as ModifyPasswordActivityBinding).ivResult.visibility = View.VISIBLE
        (mBinding as ModifyPasswordActivityBinding).tvResult.visibility = View.VISIBLE
        if (isCorrect) {
            (mBinding as ModifyPasswordActivityBinding).ivResult.setBackgroundResource(R.drawable.ic_pass)
        } else if (!isCorrect) {
            (mBinding as ModifyPasswordActivityBinding).ivResult.setBackgroundResource(R.drawable.ic_warning)
        }
        (mBinding as ModifyPasswordActivityBinding).tvResult.setText(content)
    }

    /**
     * INVISIBLE keeps the icon's layout space, and tvResult itself stays visible with empty text.
     */
    private fun clearTips() {
        (mBinding as ModifyPasswordActivityBinding).ivResult.visibility = View.INVISIBLE
        (mBinding as ModifyPasswordActivityBinding).tvResult.text = ""
    }


}
