/*
 * Runs one login screen that switches among four modes by changing which views show and setting
 * two fields: account and password login, phone and SMS code login, a reset step that checks a
 * phone number with an image captcha and an SMS code, and a new-password step. The integer
 * nextType records the current mode, and both the title toggle and login() dispatch on it.
 * LoginViewModel results arrive through LiveData observers registered in subscribeObserve: captcha
 * images, SMS send results with a resend countdown, login info, reset results and error messages.
 * After a successful login, tokens go into UserConstant, a registerId update is sent and the user
 * profile is queried. The session is cached, a login event is posted on the bus and the activity
 * finishes only when that profile arrives.
 */
package com.galdarix.healthywater.ui.login

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Base64
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import cn.jpush.android.api.JPushInterface

import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.CacheData
import com.galdarix.healthywater.data.LoginInfo
import com.galdarix.healthywater.data.bean.UserInfo
import com.galdarix.healthywater.dialog.LoadingDialogFragment
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.galdarix.healthywater.utils.LocalUtil
import com.galdarix.healthywater.utils.LoginOutUtils
import com.galdarix.healthywater.viewmodel.LoginViewModel
import com.galdarix.healthywater.viewmodel.UserViewModel
import com.galdarix.healthywater.views.ILoginView
import com.norroro.databinding.LoginActivityBinding
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.utils.DialogManager
import com.norroro.archs.view.ISingleClickListener
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

class LoginActivity : BaseVmActivity<LoginActivityBinding, LoginViewModel>(), ILoginView {
    /**
     * Current mode: 0 is account login, 1 is phone login, 2 is the reset step that verifies the
     * phone, and 3 is the new-password step.
     */
    var nextType = 0
    /**
     * Sent with every SMS request. It is "1" in both login modes and "3" in reset mode, and
     * switchRetrievePwdUI leaves it as it is.
     */
    var handleType = "1"
    /**
     * Set each time captchaData emits. Mode switches request a captcha only while this is still
     * empty, so one token is reused across switches until the image is tapped.
     */
    private var mCaptchaToken = ""
    private var mCaptchaAnswer = ""
    /**
     * phoneNumber and smsCode keep the step-one inputs, copied just before the new-password step
     * clears the fields, so resetPwd can still send them.
     */
    private var phoneNumber = ""
    private var smsCode = ""
    lateinit var disposable: Disposable

    /**
     * Created on first use, which in this class is wechatLogin.
     */
    val wxApi: IWXAPI by lazy { WXAPIFactory.createWXAPI(this, "", true) }
    private val userViewModel: UserViewModel by lazy {
        ViewModelProviders.of(this).get(UserViewModel::class.java)
    }


    /**
     * 切换到账号登录
     */
    private fun switchAccountLoginUI() {
        // Mode 0 shows the account and password fields and hides the captcha and SMS controls. The
        // title label then offers the other mode, which is why its text becomes login_phone.
        nextType = 0
        handleType = "1"
        clearEdittext()
        mBinding.layoutTitle.tvLoginType.visibility = View.VISIBLE
        mBinding.tvFunction.visibility = View.VISIBLE
        mBinding.etId.visibility = View.VISIBLE
        mBinding.viewLineUnderAccount.visibility = View.VISIBLE
        mBinding.tvForgetPassword.visibility = View.VISIBLE
        mBinding.cbPwdVisibility.visibility = View.VISIBLE
        mBinding.layoutThirdLogin.visibility = View.VISIBLE

        mBinding.tvForgetPassword.visibility = View.VISIBLE
        mBinding.etImgCaptcha.visibility = View.GONE
        mBinding.ivCaptcha.visibility = View.GONE
        mBinding.viewLineUnderCaptcha.visibility = View.GONE
        mBinding.tvSendSms.visibility = View.GONE
        mBinding.ivLoginTips.visibility = View.GONE
        mBinding.tvLoginTips.visibility = View.GONE
        // Masks the password again, because the phone and reset modes show etPassword in clear
        // text.
        mBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        // Enabled at once. loginAccount checks for empty fields only when it is clicked.
        mBinding.btnRegisterAndLogin.isEnabled = true

        mBinding.layoutTitle.tvLoginType.text = getString(R.string.login_phone)
        mBinding.tvFunction.text = getString(R.string.login_account)
        mBinding.btnRegisterAndLogin.text = getString(R.string.login)
        mBinding.etPassword.hint = getString(R.string.hint_input_pwd)
        mBinding.etId.hint = getString(R.string.hint_input_account)
        mBinding.etId.inputType = InputType.TYPE_CLASS_PHONE
    }

    /**
     * 切换到手机登录
     */
    private fun switchPhoneLoginUI() {
        nextType = 1
        handleType = "1"

        // Requests a captcha only when no token is held. The user can still fetch a new one by
        // tapping the image.
        if (TextUtils.isEmpty(mCaptchaToken)) {
            mViewModel.refreshCaptcha()
        }
        clearEdittext()
        mBinding.layoutTitle.tvLoginType.visibility = View.VISIBLE
        mBinding.tvFunction.visibility = View.VISIBLE
        mBinding.etId.visibility = View.VISIBLE
        mBinding.viewLineUnderAccount.visibility = View.VISIBLE
        mBinding.etImgCaptcha.visibility = View.VISIBLE
        mBinding.ivCaptcha.visibility = View.VISIBLE
        mBinding.viewLineUnderCaptcha.visibility = View.VISIBLE
        mBinding.tvSendSms.visibility = View.VISIBLE
        mBinding.layoutThirdLogin.visibility = View.VISIBLE

        mBinding.ivLoginTips.visibility = View.GONE
        mBinding.tvLoginTips.visibility = View.GONE
        mBinding.tvForgetPassword.visibility = View.GONE
        mBinding.cbPwdVisibility.visibility = View.GONE
        mBinding.etImgCaptcha.transformationMethod = HideReturnsTransformationMethod.getInstance()
        mBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        // Starts disabled. The etPassword watcher enables it once the code field has text and a
        // captcha image has loaded.
        mBinding.btnRegisterAndLogin.isEnabled = false

        mBinding.layoutTitle.tvLoginType.text = getString(R.string.login_account)
        mBinding.tvFunction.text = getString(R.string.login_phone)
        mBinding.btnRegisterAndLogin.text = getString(R.string.register_and_login)
        mBinding.etPassword.hint = getString(R.string.hint_input_verification_code)
        mBinding.etId.hint = getString(R.string.hint_input_phone)
        mBinding.etId.inputType = InputType.TYPE_CLASS_PHONE
    }

    /**
     * 切换到重置密码，下一步
     */
    private fun switchResetPwdUI() {
        nextType = 2
        // Reset mode sends handleType "3" with its SMS request, while both login modes send "1".
        handleType = "3"

        if (TextUtils.isEmpty(mCaptchaToken)) {
            mViewModel.refreshCaptcha()
        }

        clearEdittext()
        mBinding.layoutTitle.tvLoginType.visibility = View.GONE
        mBinding.tvFunction.visibility = View.VISIBLE
        mBinding.etId.visibility = View.VISIBLE
        mBinding.viewLineUnderAccount.visibility = View.VISIBLE
        mBinding.etImgCaptcha.visibility = View.VISIBLE
        mBinding.ivCaptcha.visibility = View.VISIBLE
        mBinding.viewLineUnderCaptcha.visibility = View.VISIBLE
        mBinding.tvSendSms.visibility = View.VISIBLE
        mBinding.layoutThirdLogin.visibility = View.GONE

        mBinding.ivLoginTips.visibility = View.GONE
        mBinding.tvLoginTips.visibility = View.GONE
        mBinding.tvForgetPassword.visibility = View.GONE
        mBinding.cbPwdVisibility.visibility = View.GONE
        mBinding.etImgCaptcha.transformationMethod = HideReturnsTransformationMethod.getInstance()
        mBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
        // Enabled without checks. Clicking "next" in mode 2 only moves to switchRetrievePwdUI and
        // validates nothing here.
        mBinding.btnRegisterAndLogin.isEnabled = true

        mBinding.tvFunction.text = getString(R.string.forget_password)
        mBinding.btnRegisterAndLogin.text = getString(R.string.next_step)
        mBinding.etPassword.hint = getString(R.string.hint_input_verification_code)
        mBinding.etId.hint = getString(R.string.hint_input_phone)
        // Reset mode uses a number keyboard for the phone, while the login modes use the phone
        // keyboard.
        mBinding.etId.inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * 切换到找回密码
     */
    private fun switchRetrievePwdUI() {
        // Must run before clearEdittext below, or the phone number and SMS code typed in step two
        // would be wiped before resetPwd needs them.
        updateLocalUserInfo()

        nextType = 3
        if (TextUtils.isEmpty(mCaptchaToken)) {
            mViewModel.refreshCaptcha()
        }
        clearEdittext()
        mBinding.layoutTitle.tvLoginType.visibility = View.GONE
        mBinding.tvFunction.visibility = View.VISIBLE
        // The phone field is hidden. From here etImgCaptcha holds the new password and etPassword
        // holds its confirmation, both masked below.
        mBinding.etId.visibility = View.GONE
        mBinding.viewLineUnderAccount.visibility = View.GONE
        mBinding.etImgCaptcha.visibility = View.VISIBLE
        mBinding.viewLineUnderCaptcha.visibility = View.VISIBLE
        mBinding.ivCaptcha.visibility = View.GONE
        mBinding.tvSendSms.visibility = View.GONE
        mBinding.layoutThirdLogin.visibility = View.GONE
        mBinding.etPassword.visibility = View.VISIBLE
        mBinding.viewLineUnderPassword.visibility = View.VISIBLE

        mBinding.ivLoginTips.visibility = View.GONE
        mBinding.tvLoginTips.visibility = View.GONE
        mBinding.tvForgetPassword.visibility = View.GONE
        mBinding.cbPwdVisibility.visibility = View.GONE
        mBinding.btnRegisterAndLogin.isEnabled = true
        mBinding.etImgCaptcha.transformationMethod = PasswordTransformationMethod.getInstance()
        mBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
        mBinding.etImgCaptcha.hint = getString(R.string.input_new_pwd)
        mBinding.etPassword.hint = getString(R.string.confirm_new_pwd)

        mBinding.tvFunction.text = getString(R.string.reset_password)
        mBinding.btnRegisterAndLogin.text = getString(R.string.save)
    }

    private fun updateLocalUserInfo() {
        phoneNumber = mBinding.etId.text.toString()
        smsCode = mBinding.etPassword.text.toString()
    }

    /**
     * Every mode switch calls this, so typed text never carries over from one mode to the next.
     */
    private fun clearEdittext() {
        mBinding.etId.setText("")
        mBinding.etImgCaptcha.setText("")
        mBinding.etPassword.setText("")
    }

    override fun getLayoutId(): Int = R.layout.activity_login

    override fun initViewModel(): LoginViewModel =
            ViewModelProviders.of(this).get(LoginViewModel::class.java)

    override fun initView() {
        super.initView()
        // Gives layout expressions access to the view model.
        mBinding.viewModel = mViewModel
    }

    override fun initData() {
        super.initData()
        // The screen always opens in account login mode.
        switchAccountLoginUI()
    }

    override fun setListener() {
        super.setListener()
        bindBackButton(R.id.back_image)
        // Hands this activity to the binding as its click target; ILoginView includes login().
        mBinding.click = this
        // The title toggle only swaps between modes 0 and 1. In modes 2 and 3 the label is hidden,
        // and the else branch ignores any click.
        mBinding.layoutTitle.tvLoginType.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                when (nextType) {
                    0 -> {
                        switchPhoneLoginUI()
                    }
                    1 -> {
                        switchAccountLoginUI()
                    }
                    else -> {
                    }
                }
            }
        })

        // Shows or masks etPassword. The checkbox is visible only in account mode.
        mBinding.cbPwdVisibility.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                mBinding.etPassword.transformationMethod = HideReturnsTransformationMethod.getInstance()
            } else if (!isChecked) {
                mBinding.etPassword.transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }

        //发送验证码
        mBinding.tvSendSms.setOnClickListener {
            // Only an empty phone number is rejected here. The captcha answer goes as typed,
            // together with the current token and handleType.
            val phoneStr = mBinding.etId.text.toString()
            val imgCaptchaCode = mBinding.etImgCaptcha.text.toString()
            if (TextUtils.isEmpty(phoneStr)) {
                showTips(false, getString(R.string.hint_input_phone))
            } else {
                mViewModel.sendSms(phoneStr, handleType, mCaptchaToken, imgCaptchaCode)
            }
        }

        //切换验证码
        mBinding.ivCaptcha.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                mViewModel.refreshCaptcha()
            }
        })

        mBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Checks for a loaded captcha drawable, not whether the view is visible. So once any
            // captcha has loaded, emptying this field disables the button in every mode, and
            // typing re-enables it.
            override fun afterTextChanged(s: Editable?) {
                if (s != null && mBinding.ivCaptcha.drawable != null) {
                    mBinding.btnRegisterAndLogin.isEnabled = s.isNotEmpty()
                }
            }
        })
        //忘记密码
        mBinding.tvForgetPassword.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                switchResetPwdUI()
            }
        })


        // The !! throws if the third-party login layout lacks this view. The same applies to both
        // protocol links below.
        mBinding.layoutThirdLogin.findViewById<ImageView>(R.id.iv_wechat_login)!!.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                wechatLogin()
            }
        })

        // Both protocol links open the same title and page in CustomWebActivity.
        mBinding.layoutThirdLogin.findViewById<TextView>(R.id.tv_protocol_register)!!.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                val title = getString(R.string.privacy_agreement)
                val url = "https://docs.example/download/pages/privacyPolicy/registerProtocol.html"
                CustomWebActivity.launchCustomWeb(this@LoginActivity, title, url)
            }
        })
        mBinding.layoutThirdLogin.findViewById<TextView>(R.id.tv_protocol_privacy)!!.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                val title = getString(R.string.privacy_agreement)
                val url = "https://docs.example/download/pages/privacyPolicy/registerProtocol.html"
                CustomWebActivity.launchCustomWeb(this@LoginActivity, title, url)
            }
        })
    }

    /**
     * If the WeChat client is missing, a warning tip is shown and nothing is sent. Otherwise an
     * auth request asks for the snsapi_userinfo scope.
     */
    private fun wechatLogin() {
        if (!wxApi.isWXAppInstalled) {
            showTips(false, "您尚未安装微信客户端")
        } else {
            val req = SendAuth.Req()
            req.scope = "snsapi_userinfo"
            req.state = "wechat_sdk_demo_test"
            wxApi.sendReq(req)
        }
    }

    /**
     * Called for the main button. Mode 2 only advances the UI, while modes 0, 1 and 3 send a
     * request.
     */
    override fun login() {
        when (nextType) {
            0 -> loginAccount()
            1 -> loginPhone()
            2 -> switchRetrievePwdUI()
            3 -> resetPwd()
            else -> {
            }
        }
    }

    /**
     * 处理重置密码
     */
    private fun resetPwd() {
        // In mode 3, etImgCaptcha holds the new password and etPassword holds its confirmation.
        val pwdConfirm = mBinding.etImgCaptcha.text.toString()
        val pwd = mBinding.etPassword.text.toString()
        // Checks run in this order: empty, mismatch, strength. Only the first failure is shown,
        // and the method returns there.
        if (TextUtils.isEmpty(pwdConfirm) || TextUtils.isEmpty(pwd)) {
            showTips(false, "密码不能为空")
            return
        }

        if (!TextUtils.equals(pwdConfirm, pwd)) {
            showTips(false, "两次密码输入不一致")
            return
        }

        // If LocalUtil.regex returns false, the reset stops with a strength warning and no request
        // is sent.
        val checkRegex = LocalUtil.regex(pwdConfirm)
        if (!checkRegex) {
            showTips(false, "密码强度不够请重新输入")
            return
        }

        clearTips()
        // Sends the phone number and SMS code saved before step two, plus the new password.
        mViewModel.resetPwd(phoneNumber, smsCode, pwdConfirm)
    }

    /**
     * Makes both tip views visible and picks the pass icon for success or the warning icon
     * otherwise. The message replaces any earlier one.
     */
    private fun showTips(success: Boolean, msg: String) {
        mBinding.ivLoginTips.visibility = View.VISIBLE
        mBinding.tvLoginTips.visibility = View.VISIBLE

        if (success) {
            mBinding.ivLoginTips.setBackgroundResource(R.drawable.ic_pass)
        } else if (!success) {
            mBinding.ivLoginTips.setBackgroundResource(R.drawable.ic_warning)
        }
        mBinding.tvLoginTips.text = msg
    }

    /**
     * 清除提示信息
     */
    private fun clearTips() {
        // INVISIBLE keeps the icon's space in the layout. The text view stays visible but empty
        // until showTips fills it again.
        mBinding.ivLoginTips.visibility = View.INVISIBLE
        mBinding.tvLoginTips.text = ""
    }

    /**
     * No local checks. The button gating in the etPassword watcher is the only guard before this
     * request.
     */
    private fun loginPhone() {
        val phoneStr = mBinding.etId.text.toString()
        val smsCode = mBinding.etPassword.text.toString()
        mViewModel.loginPhone(phoneStr, smsCode)
    }

    /**
     * 账号增加校验
     */
    private fun loginAccount() {
        val account = mBinding.etId.text.toString()
        val pwd = mBinding.etPassword.text.toString()

        // The account is checked before the password, so when both are empty only the account tip
        // appears.
        if (TextUtils.isEmpty(account)) {
            showTips(false, "请输入账号")
        } else if (TextUtils.isEmpty(pwd)) {
            showTips(false, "请输入密码")
        } else {
            mViewModel.loginAccount(account, pwd)
        }
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        // The captcha image comes as a data URI. The part after "base64," is decoded to bytes for
        // Glide. For example, "data:image/png;base64,AAAA" yields the bytes of "AAAA".
        mViewModel.captchaData.observe(this, Observer {
            mCaptchaToken = it!!.captchaToken
            Glide.with(this)
                .load(Base64.decode(it.captchaImage.split("base64,")[1], Base64.DEFAULT))
                .into(mBinding.ivCaptcha)
        })

        mViewModel.sendSmsResult.observe(this, Observer {
            // A false result does nothing here. Failure text is expected through errorMsg.
            if (it!!) {
                clearTips()
                showTips(true, getString(R.string.sms_send_success))
                mBinding.tvSendSms.isEnabled = false
                // intervalRange(0, 61, 0, 1s) emits 0 through 60, one each second starting now.
                // The label counts 60 down to 0, so the button stays disabled for about a minute.
                mBinding.tvSendSms.setTextColor(resources.getColor(R.color.color33))
                // 60 秒倒计时后才能重新发送
                addDisposable(Flowable.intervalRange(0, 61, 0, 1, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext { number ->
                        mBinding.tvSendSms.text = getString(
                                R.string.resend_sms,
                                60 - number
                        )
                    }
                    .doOnComplete {
                        // Runs after the last tick. It restores the label and lets the user
                        // request another code.
                        mBinding.tvSendSms.text = getString(R.string.obtain_verification_code)
                        mBinding.tvSendSms.isEnabled = true
                    }
                    .subscribe())
            }
        })

        // Both this view model and the shared one below feed login results into handleLoginResult.
        mViewModel.loginInfoData.observe(this, Observer {
            handleLoginResult(it!!)
        })

        // LoginOutUtils.loginViewModel is a shared holder. If it is set when observers are
        // registered, its login results are handled here too.
        LoginOutUtils.loginViewModel?.apply {
            loginInfoData?.observe(this@LoginActivity, Observer {
                handleLoginResult(it!!)
            })
        }

        // Any emission starts a countdown, and the value is not inspected. Four ticks (0–3) show
        // 3, 2, 1, 0 in the success tip, then the screen returns to account login.
        mViewModel.resetPwdResult.observe(this, Observer {
            // 3 秒倒计时后回到账号登录
            addDisposable(Flowable.intervalRange(
                    0,
                    4,
                    0,
                    1,
                    TimeUnit.SECONDS
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { number ->
                    showTips(true,
                            getString(
                                    R.string.retreive_pwd_success,
                                    3 - number
                            ))
                }
                .doOnComplete {
                    switchAccountLoginUI()
                }
                .subscribe())

        })

        // Every error message from the view model is shown as a warning tip.
        mViewModel.errorMsg.observe(this, Observer {
            showTips(false, it!!)
        })
    }

    override fun onStop() {
        super.onStop()
        // Clears the shared holder whenever this screen stops.
        if (LoginOutUtils.loginViewModel != null) {
            LoginOutUtils.loginViewModel = null
        }
    }

    private fun handleLoginResult(loginInfo: LoginInfo) {
        clearTips()
        // Sets the push alias to the userId, using its hashCode as the request sequence number.
        JPushInterface.setAlias(this, loginInfo.userId.hashCode(), loginInfo.userId)
        // The uhome token becomes accessToken, and the login's own accessToken becomes
        // userCenterAccessToken.
        UserConstant.accessToken = loginInfo.uhomeAccessToken
        UserConstant.userCenterAccessToken = loginInfo.accessToken
        UserConstant.refreshToken = loginInfo.refreshToken
        UserConstant.userId = loginInfo.userId
        UserConstant.phone = loginInfo.phone

        // Only saveUserInfo closes the screen, once the user info is cached.
        updateRemoteUserInfo("registerId", "000000")

        // Starts right after the update request, without waiting for it.
        saveUserInfo()
    }

    private fun updateRemoteUserInfo(key: String, value: String) {
        // A null result is ignored. A response that is not ok shows its retInfo as a toast.
        userViewModel.updateUserInfo(key, value).observe(this, Observer {
            it?.apply {
                if (!isResultOk()) {
                    ToastUtils.showShort(retInfo)
                }
            }
        })
    }

    private fun saveUserInfo() {
        // A null profile logs out through LoginOutUtils and shows an auth-failure toast. Otherwise
        // the session is cached, true is posted on "key_bus_login", and the activity finishes.
        userViewModel.queryUserInfo().observe(this, Observer {
            if (it == null) {
                loginFail()
                ToastUtils.showShort(R.string.str_auth_fail6)
            } else {
                cacheLoginInfo(it)
                LiveEventBus.get().with("key_bus_login", Boolean::class.java).value = true
                finish()
            }
        })
    }

    private fun cacheLoginInfo(userInfo: UserInfo) {
        // Builds the cached LoginInfo from three UserConstant values set in handleLoginResult. It
        // stores it together with the profile and keeps the profile in UserConstant.userInfo.
        val loginInfo = LoginInfo(UserConstant.accessToken, UserConstant.userId, UserConstant.phone)
        val cacheData = CacheData(loginInfo, userInfo)
        UserConstant.userInfo = userInfo
        UserConstant.saveLandedCache(cacheData)
    }

    private fun loginFail() {
        LoginOutUtils.loginOut(this)
    }

    override fun showLoading() {
        super.showLoading()
        // Adds a loading dialog through DialogManager on top of the base class behaviour.
        // hideLoading dismisses it the same way.
        DialogManager.displayDialog(LoadingDialogFragment(), supportFragmentManager)
    }

    override fun hideLoading() {
        super.hideLoading()
        DialogManager.dismissDialog(supportFragmentManager)
    }
}
