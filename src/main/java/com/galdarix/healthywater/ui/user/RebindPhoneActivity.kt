/*
 * Runs a two-stage phone-number change. First the user confirms the current number with an SMS
 * code, then the same form takes a new number and code, and on success the user is logged out and
 * sent to the login screen. btnType records the current stage, and next() uses it to pick what the
 * shared main button does. Image captchas and SMS sending go through LoginViewModel, while the
 * unbind and bind requests go through RebindPhoneViewModel, whose LiveData results move the screen
 * between stages. The SMS request must carry the token of the captcha currently shown, so a
 * captcha is fetched on entry and fetched again when the bind stage begins.
 */
package com.galdarix.healthywater.ui.user

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.text.TextUtils
import android.util.Base64
import android.view.View
import com.bumptech.glide.Glide
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.CaptchaBean
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.login.LoginActivity
import com.galdarix.healthywater.utils.LoginOutUtils
import com.galdarix.healthywater.views.IRebindPhoneView
import com.galdarix.healthywater.viewmodel.LoginViewModel
import com.norroro.databinding.RebindPhoneActivityBinding
import com.norroro.archs.base.BaseVmActivity
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

class RebindPhoneActivity : BaseVmActivity<RebindPhoneActivityBinding, RebindPhoneViewModel>() , IRebindPhoneView {

    /**
     * Starts at UNBIND_TYPE, so the first press of the main button checks the old number. Only
     * switchBindPhoneUI sets it to BIND_TYPE, and nothing in this class sets it back.
     */
    var btnType = UNBIND_TYPE

    /**
     * Holds the token of the captcha image on screen. It is replaced on every captchaData update
     * and sent with sendSms, and it stays empty until the first captcha arrives.
     */
    private var mCaptchaToken = ""

    /**
     * The lazy delegate creates LoginViewModel only on first access, which is either setListener's
     * captcha refresh or subscribeObserve, whichever runs first.
     */
    private val loginViewModelLazy = lazy {
        ViewModelProviders.of(this).get(LoginViewModel::class.java)
    }

    val loginViewModel: LoginViewModel
        get() {
            return loginViewModelLazy.value
        }

    override fun initViewModel(): RebindPhoneViewModel {
        return ViewModelProviders.of(this).get(RebindPhoneViewModel::class.java)
    }

    override fun setListener() {
        super.setListener()
        // Asks for the first captcha; the image shows up later through the captchaData observer.
        loginViewModel.refreshCaptcha()
    }

    override fun initData() {
        super.initData()
        switchUnbindPhoneUI()
        mBinding.layoutTitle.tvLoginType.visibility  = View.GONE
    }

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        mBinding.setView(this)
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.apply {
            // A false result does nothing here, because failure text comes through errorMsgLD
            // instead.
            unBindPhoneLD.observe(this@RebindPhoneActivity,
                    Observer<Boolean> { isSuccess ->
                        if (isSuccess!!) {
                            switchBindPhoneUI()
                            //绑定前需要拉取验证码
                            queryCaptcha()
                        }
                    })
            bindPhoneLD.observe(this@RebindPhoneActivity,
                    Observer<Boolean> { isSuccess ->
                        if (isSuccess!!) {
                            // After a successful rebind, the stored session is cleared, the login
                            // screen is launched and this screen finishes, so the user must sign
                            // in again with the new number.
                            val msg = getString(R.string.rebind_phone_success)
                            showTips(true,msg)
                            LoginOutUtils.loginOut(this@RebindPhoneActivity)
                            launchActivity(Intent(this@RebindPhoneActivity, LoginActivity::class.java))
                            finish()
                        }
                    })
            errorMsgLD.observe(this@RebindPhoneActivity,
                    Observer<String> { errorMsg ->
                        showTips(false,errorMsg!!)
                    }
            )
        }
        loginViewModel.apply {
            //获取验证码
            captchaData.observe(
                    this@RebindPhoneActivity,
                    Observer<CaptchaBean> { captchaData ->
                        mCaptchaToken = captchaData!!.captchaToken
                        // The captcha arrives as a data-URI string. The text after the "base64,"
                        // marker is decoded to raw bytes and handed to Glide, so the marker must
                        // be present.
                        val splits = captchaData.captchaImage.split("base64,")
                        val bytes = Base64.decode(splits[1], Base64.DEFAULT)
                        Glide.with(this@RebindPhoneActivity)
                                .load(bytes)
                                .into(mBinding.ivCaptcha)
                    })
            errorMsg.observe(this@RebindPhoneActivity,
                    Observer<String> { errorMsg ->
                        showTips(false,errorMsg!!)
                    }
            )
            sendSmsResult.observe(
                    this@RebindPhoneActivity,
                    SendSmsObserver(this, this@RebindPhoneActivity)
            )
        }
    }

    /** 解绑手机 */
    private fun switchUnbindPhoneUI() {
        // Fills in the number saved in UserConstant.phone, which unbindPhone later reads back from
        // the same field.
        mBinding.apply {
            tvFunction.text = getString(R.string.unbind_phone)
            tvPhone.visibility = View.VISIBLE
            btnRegisterAndLogin.text = getString(R.string.next_step)
            etPhone.setText(UserConstant.phone)
        }
    }

    /** 绑定手机 */
    private fun switchBindPhoneUI() {
        mBinding.apply {
            // The main button now saves the new number.
            btnType = BIND_TYPE
            tvFunction.text = getString(R.string.bind_phone)
            tvPhone.visibility = View.GONE
            btnRegisterAndLogin.text = getString(R.string.save)
            // Clears every input so a captcha or SMS code typed for the old number is not sent
            // with the new one.
            etPhone.hint = "请输入新手机号码"
            etPhone.setText("")
            etImgCaptcha.setText("")
            etSmscode.setText("")
        }
    }

    /**
     * Clears the previous tip first, so the message shown afterwards belongs only to this press.
     */
    override fun next() {
        clearTips()
        when (btnType) {
            BIND_TYPE -> bindPhone()
            UNBIND_TYPE -> unbindPhone()
        }
    }

    override fun queryCaptcha() {
        loginViewModel.refreshCaptcha()
    }

    /**
     * An empty captcha or an empty phone field shows both a tip and a toast, then returns without
     * any request. The literal "5" is passed through to LoginViewModel unchanged.
     */
    override fun sendSms() {
        val captcha = mBinding.etImgCaptcha.text.toString()
        val mobile = mBinding.etPhone.text.toString()
        if (TextUtils.isEmpty(captcha)) {
            val msg = "图片验证码为空"
            showTips(false,msg)
            showToast(msg)
            return
        }
        if (TextUtils.isEmpty(mobile)) {
            val msg = "当前手机号码为空"
            showTips(false, msg)
            showToast(msg)
            return
        }
        loginViewModel.sendSms(mobile, "5", mCaptchaToken, captcha)
    }

    /**
     * Sends the prefilled number and the typed code with no local empty checks, unlike bindPhone.
     */
    private fun unbindPhone() {
        val oldPhone = mBinding.etPhone.text.toString()
        val code = mBinding.etSmscode.text.toString()
        mViewModel.unbindPhone(oldPhone,code)
    }

    private fun bindPhone() {
        val newPhone = mBinding.etPhone.text.toString()
        val code = mBinding.etSmscode.text.toString()
        if (TextUtils.isEmpty(newPhone)) {
            val msg = "当前手机号为空"
            showTips(false,msg)
        } else if(TextUtils.isEmpty(code)) {
            val msg = "短信验证码为空"
            showTips(false,msg)
        }else{
            mViewModel.bindPhone(newPhone,code)
        }
    }

    /**
     * isPass picks the pass icon when true and the warning icon when false. The icon and text are
     * both made visible every time.
     */
    private fun showTips(isPass:Boolean,message:String){
        mBinding.apply {
            ivLoginTips.visibility = View.VISIBLE
            tvLoginTips.visibility = View.VISIBLE
            if (isPass) {
                ivLoginTips.setBackgroundResource(R.drawable.ic_pass)
            }else if(!isPass){
                ivLoginTips.setBackgroundResource(R.drawable.ic_warning)
            }
            tvLoginTips.text = message
        }
    }

    /**
     * Hides only the icon and blanks the text, leaving the text view visible but empty. showTips
     * makes both visible again.
     */
    private fun clearTips(){
        mBinding.apply {
            ivLoginTips.visibility = View.INVISIBLE
            tvLoginTips.text = ""
        }
    }

    /**
     * Observes sendSmsResult. A true value disables the send button and starts a countdown; false
     * or no change leaves it alone.
     */
    class SendSmsObserver(
            private val model: LoginViewModel,
            private val activity: RebindPhoneActivity
    ) : Observer<Boolean> {
        override fun onChanged(sent: Boolean?) {
            if (sent!!) {
                activity.clearTips()
                val msg = activity.getString(R.string.sms_send_success)
                activity.showToast(msg)
                activity.mBinding.tvSendSms.isEnabled = false
                // The dimmed color marks the button as unavailable while the countdown runs.
                activity.mBinding.tvSendSms.setTextColor(activity.resources.getColor(R.color.color33))
                // 60 秒倒计时，结束后恢复发送按钮
                val timer = Flowable.intervalRange(0L, 61L, 0L, 1L, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnNext(Consumer<Long> { aLong ->
                            val count = 60 - aLong
                            // intervalRange(0, 61, 0, 1 s) emits 0 through 60, the first value at
                            // once and then one per second, so the label counts from 60 down to 0.
                            // For example, tick 10 shows 50.
                            activity.mBinding.tvSendSms.text = activity.getString(R.string.resend_sms, count)
                        })
                        .doOnComplete(Action {
                            // Runs after the final tick, restoring the original label and
                            // re-enabling the button so another SMS can be requested.
                            activity.mBinding.tvSendSms.text = activity.getString(R.string.obtain_verification_code)
                            activity.mBinding.tvSendSms.isEnabled = true
                        })
                        .subscribe()
                // Registers the countdown subscription through LoginViewModel's addDisposable
                // instead of leaving it unattached.
                model.addDisposable(timer)
            }
        }
    }

    /**
     * The two values only tell the stages apart; next() compares btnType against them.
     */
    companion object {

        /** 绑定手机 */
        private const val BIND_TYPE = 0
        /** 解绑手机 */
        private const val UNBIND_TYPE = 1
    }

    /**
     * Gives the base activity the layout that it binds into mBinding.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_rebind_phone
    }

}
