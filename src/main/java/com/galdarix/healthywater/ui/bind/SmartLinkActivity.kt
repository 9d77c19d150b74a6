/*
 * Runs a device-binding wizard of seven numbered steps, and each step is a fragment shown in
 * R.id.main_layout. goToStep sets the toolbar for a step, finds the step's fragment by its tag or
 * creates one, swaps it in and records currentStep. The public setters keep the chosen model and
 * Wi-Fi details, and goToStep passes them to the device-config fragment when step 4 is shown. The
 * back arrow, the system Back key and the right toolbar controls all dispatch on currentStep to
 * the fragment currently shown.
 */
package com.galdarix.healthywater.ui.bind

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentTransaction
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.base.BaseActivity
import com.galdarix.healthywater.data.bean.ModelType

class SmartLinkActivity : BaseActivity() {

    /**
     * Holds step 1 until onCreate reads the intent. goToStep overwrites it last, and onBackPressed
     * and confirmLocation branch on it.
     */
    private var currentStep = getStepChooseDevice()

    /**
     * Holds the fragment shown last. switchFragment hides it before showing the next one, and the
     * back and right-button handlers cast it to the type that matches currentStep.
     */
    private var currentFragment: Fragment? = null

    private var titleView: TextView? = null
    private var leftIcon: ImageButton? = null
    private var rightIcon: ImageButton? = null
    private var rightText: TextView? = null

    // 保存wifi信息
    private var wifiName = ""
    private var wifiPassword = ""

    // 保存选中的设备型号
    private var modelType: ModelType? = null

    private var extras: Bundle? = null

    // fragment跳转
    private fun switchFragment(from: Fragment?, to: Fragment, tag: String) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
        // A first visit adds the fragment under its tag so goToStep can find it again later. A
        // repeat visit only shows it. Earlier fragments therefore stay hidden in the manager and
        // keep their state.
        if (!to.isAdded()) {
            from?.let { transaction.hide(it).add(R.id.main_layout, to, tag) } ?: transaction.add(R.id.main_layout, to, tag)
        } else {
            from?.let { transaction.hide(it) }
            transaction.show(to)
        }
        // commit() only schedules the transaction. currentFragment is still updated at once, so
        // the cast in goToStep sees the new fragment.
        transaction.commit()
        currentFragment = to
    }

    // 更新标题
    private fun updateTitle(step: Int) {
        // Both right-side controls are hidden for every step first, so only the location step
        // shows the right text. There the icon is set GONE so the text takes its space.
        rightIcon?.visibility = View.INVISIBLE
        rightText?.visibility = View.INVISIBLE
        when (step) {
            getStepChooseDevice() -> titleView?.text = getString(R.string.choose_device)
            getStepChooseWifi() -> titleView?.text = getString(R.string.choose_net)
            getStepConfigTips() -> titleView?.text = getString(R.string.config_tips)
            getStepConfigDevice() -> titleView?.text = getString(R.string.config_time)
            getStepConfigSuccess() -> titleView?.text = getString(R.string.config_success)
            getStepConfigFail() -> titleView?.text = getString(R.string.config_fail)
            getStepConfigLocation() -> {
                titleView?.text = getString(R.string.config_device_location_title)
                rightText?.text = getString(R.string.jump)
                rightText?.visibility = View.VISIBLE
                rightIcon?.visibility = View.GONE
            }
        }
    }

    /**
     * The toolbar views come from the root built by the base class. The left icon acts as Back,
     * and the right icon and the right text both lead to confirmLocation.
     */
    override fun createView(inflater: LayoutInflater, group: ViewGroup?): View {
        val root = super.createView(inflater, group)
        titleView = root.findViewById(R.id.action_title)
        rightIcon = root.findViewById(R.id.right_icon)
        leftIcon = root.findViewById(R.id.left_icon)
        rightText = root.findViewById(R.id.right_text)

        leftIcon?.setOnClickListener { onBackPressed() }
        root.findViewById<ImageButton>(R.id.right_icon)!!.setOnClickListener { confirmLocation() }
        root.findViewById<TextView>(R.id.right_text)!!.setOnClickListener { confirmLocation() }
        return root
    }

    // 去往某一步
    fun goToStep(step: Int, bundle: Bundle?) {
        var f: Fragment? = null
        var tag = ""
        updateTitle(step)
        when (step) {

            getStepChooseDevice() -> {
                leftIcon?.visibility = View.VISIBLE
                tag = "ChooseDeviceTypeFragment"
                f = supportFragmentManager.findFragmentByTag(tag)
                if (f == null) {
                    f = ChooseDeviceTypeFragment()
                }
            }

            getStepChooseWifi() -> {
                leftIcon?.visibility = View.VISIBLE
                tag = "ChooseWifiFragment"
                f = supportFragmentManager.findFragmentByTag(tag)
                if (f == null) {
                    f = ChooseWifiFragment()
                }
            }

            getStepConfigTips() -> {
                leftIcon?.visibility = View.VISIBLE
                tag = "ConfigTipaFragment"
                f = supportFragmentManager.findFragmentByTag(tag)
                if (f == null) {
                    f = ConfigTipsFragment()
                }
            }

            getStepConfigDevice() -> {
                leftIcon?.visibility = View.VISIBLE
                tag = "ConfigDeviceFragment"
                f = supportFragmentManager.findFragmentByTag(tag)
                if (f == null) {
                    f = ConfigDeviceFragment()
                }
            }

            getStepConfigSuccess() -> {
                leftIcon?.visibility = View.INVISIBLE
                tag = "ConfigSuccessFragment"
                f = supportFragmentManager.findFragmentByTag(tag)
                if (f == null) {
                    f = ConfigSuccessFragment()
                }
            }

            getStepConfigFail() -> {
                leftIcon?.visibility = View.INVISIBLE
                tag = "ConfigFailFragment"
                f = supportFragmentManager.findFragmentByTag(tag)
                if (f == null) {
                    f = ConfigFailFragment()
                }
            }

            getStepConfigLocation() -> {
                leftIcon?.visibility = View.INVISIBLE
                tag = "ConfigLocationFragment"
                f = supportFragmentManager.findFragmentByTag(tag)
                if (f == null) {
                    f = ConfigLocationFragment()
                }
            }
        }
        // The bundle replaces the arguments even of a reused fragment, and a null bundle clears
        // them. After the switch, a ConfigDeviceFragment gets the saved Wi-Fi name, password and
        // modelType.typeId. A null modelType or typeId throws at that point, so step 4 needs
        // setModelType or the "modelType" extra first.
        f?.setArguments(bundle)
        switchFragment(currentFragment, f!!, tag)

        // 切换到配网页面时传入wifi信息和设备类型
        (currentFragment as? ConfigDeviceFragment)?.run { setConfigParams(wifiName, wifiPassword, modelType?.typeId!!) }

        // currentStep is set only after the switch, so later back and right-button presses
        // dispatch to the step now shown.
        currentStep = step
    }

    // 选中设备后保存设备
    fun setModelType(modelType: ModelType) {
        this.modelType = modelType
    }

    // 选中wifi后保存wifi信息
    fun setWifiInfo(wifiName: String, wifiPassword: String) {
        // Both values stay empty strings until this is called, and goToStep passes them on as they
        // are.
        this.wifiName = wifiName
        this.wifiPassword = wifiPassword
    }

    /**
     * Returns null until a model is set here or comes in through the "modelType" intent extra.
     */
    fun getModelType() = modelType

    // 右侧按钮点击，按当前阶段处理
    fun confirmLocation() {
        // Only the location step reacts, by forwarding to its fragment's onJumpClicked. The other
        // steps do nothing, which fits updateTitle hiding the right controls for them.
        when (currentStep) {
            getStepChooseDevice() -> {

            }
            getStepChooseWifi() -> {

            }
            getStepConfigTips() -> {

            }
            getStepConfigDevice() -> {

            }
            getStepConfigSuccess() -> {

            }
            getStepConfigFail() -> {

            }
            getStepConfigLocation() -> (currentFragment as ConfigLocationFragment).onJumpClicked()
        }
    }

    // 点击回退
    override fun onBackPressed() {
        // On step 1 the default Back handling of the activity runs. Every other step hands Back to
        // its fragment's own onBackPressed. A step outside 1–7 makes Back do nothing.
        when (currentStep) {
            getStepChooseDevice() -> super.onBackPressed()
            getStepChooseWifi() -> (currentFragment as ChooseWifiFragment).onBackPressed()
            getStepConfigTips() -> (currentFragment as ConfigTipsFragment).onBackPressed()
            getStepConfigDevice() -> (currentFragment as ConfigDeviceFragment).onBackPressed()
            getStepConfigSuccess() -> (currentFragment as ConfigSuccessFragment).onBackPressed()
            getStepConfigFail() -> (currentFragment as ConfigFailFragment).onBackPressed()
            getStepConfigLocation() -> (currentFragment as ConfigLocationFragment).onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_smartlink)

        // A caller can start the wizard part-way, for example at step 2 with a model already
        // chosen. With no extras the wizard begins at step 1 with no model.
        currentStep = intent.getIntExtra("currentStep", 1)
        if (intent.hasExtra("modelType")) {
            modelType = intent.getParcelableExtra("modelType")
        }
        goToStep(currentStep, extras)
    }

    companion object {

        /**
         * These numbers are the values carried in the "currentStep" extra and compared in each
         * when block. They must stay distinct, since a when takes its first matching branch.
         */
        private val STEP_CHOOSE_DEVICE = 1
        private val STEP_CHOOSE_WIFI = 2
        private val STEP_CONFIG_TIPS = 3
        private val STEP_CONFIG_DEVICE = 4
        private val STEP_CONFIG_SUCCESS = 5
        private val STEP_CONFIG_FAIL = 6
        private val STEP_CONFIG_LOCATION = 7


        fun getStepChooseDevice(): Int {
            return STEP_CHOOSE_DEVICE
        }

        fun getStepChooseWifi(): Int {
            return STEP_CHOOSE_WIFI
        }

        fun getStepConfigTips(): Int {
            return STEP_CONFIG_TIPS
        }

        fun getStepConfigDevice(): Int {
            return STEP_CONFIG_DEVICE
        }

        fun getStepConfigSuccess(): Int {
            return STEP_CONFIG_SUCCESS
        }

        fun getStepConfigFail(): Int {
            return STEP_CONFIG_FAIL
        }

        fun getStepConfigLocation(): Int {
            return STEP_CONFIG_LOCATION
        }

        /** A scan has found the device type, so the wizard goes on with the Wi-Fi step. */
        fun getStepAfterScan(): Int {
            return STEP_CHOOSE_WIFI
        }
    }

}
