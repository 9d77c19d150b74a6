/*
 * Shows the details of one activity: the id is read from the intent extras, ActiveViewModel is
 * asked to load it, and each non-null bean it emits is bound into the layout, with its HTML
 * content loaded into a WebView. That bean is also kept in activeInfo, which both the contact and
 * the apply buttons read, so neither button does anything until the first load has arrived. A true
 * value posted on the bus key "key_bus_apply_active" marks the stored bean as applied and switches
 * the button label.
 */
package com.galdarix.healthywater.ui.favor

import android.Manifest
import android.annotation.SuppressLint
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebViewClient
import com.blankj.utilcode.util.PhoneUtils
import com.blankj.utilcode.util.ToastUtils
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.favor.ActiveInfoBean
import com.galdarix.healthywater.viewmodel.ActiveViewModel
import com.norroro.databinding.ActiveDetailBinding
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.permissions.IGrantedFailure
import com.norroro.archs.permissions.IGrantedSuccess
import com.norroro.archs.permissions.PermissionHelper
import com.norroro.archs.view.ISingleClickListener

class ActiveDetailActivity : BaseVmActivity<ActiveDetailBinding, ActiveViewModel>() {

    /**
     * This stays null until the first non-null emission from the view model, and contactSponsor
     * and applyActive silently skip their work while it is null.
     */
    private var activeInfo: ActiveInfoBean? = null

    /**
     * 活动的ID
     */
    private val idActive: Int by lazy { intent.extras?.getInt("key_content", -1) ?: -1 }

    override fun getLayoutId(): Int {
        return R.layout.activity_active_detail
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun initViewModel(): ActiveViewModel {
        return ViewModelProviders.of(this)[ActiveViewModel::class.java]
    }

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        val titleText = getString(R.string.active_detail)
        setTitleText(R.id.title_text, titleText)
        initWebView()
    }


    override fun setListener() {
        super.setListener()
        mBinding.contactText.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                contactSponsor()
            }
        })
        mBinding.applyText.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                applyActive()
            }
        })
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        // Null emissions are ignored, so the page keeps whatever it last showed.
        mViewModel.activeInfoLiveData().observe(this, Observer { item: ActiveInfoBean? ->
            if (item != null) {
                initActiveUi(item)
            }
        })
        // Only true changes anything: it sets isApply to 1, so a later tap on apply shows the
        // already-applied toast instead of opening the form again. False or null leaves the bean
        // and the label untouched.
        LiveEventBus.get().with("key_bus_apply_active", Boolean::class.java).observe(this, Observer { item ->
            if (item != null) {
                if (item!!) {
                    activeInfo?.isApply = 1
                    mBinding.applyText.text = getString(R.string.apply_has)
                }
            }
        })
    }

    override fun loadRemoteSource() {
        // With no extras, or no int under "key_content", idActive falls back to -1 and that value
        // is passed on as is.
        mViewModel.loadActiveInfo(idActive)
    }

    private fun initWebView() {
        mBinding.webView.settings?.run {
            javaScriptEnabled = true
            domStorageEnabled = true
            databaseEnabled = true
            cacheMode = WebSettings.LOAD_NO_CACHE
            setAppCacheEnabled(true) // 开启H5(APPCache)缓存功能
            val dir = cacheDir.absolutePath
            setAppCachePath(dir)

            setSupportZoom(true)
            // 设置允许访问文件数据
            allowFileAccess = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            useWideViewPort = true
            loadWithOverviewMode = true

            // An empty WebViewClient makes link navigation load inside this WebView instead of
            // being handed to another app.
            mBinding.webView.webViewClient = object : WebViewClient() {
            }
            mBinding.webView.isVerticalScrollBarEnabled = false
            mBinding.webView.isHorizontalScrollBarEnabled = false
        }

    }

    private fun initActiveUi(activeInfo: ActiveInfoBean) {
        mBinding.activeInfo = activeInfo
        this.activeInfo = activeInfo
        // Only isApply equal to 0 shows the apply-now label. Any other value, 1 included, shows
        // the applied label.
        mBinding.applyText.text = getString(if (activeInfo.isApply == 0) R.string.apply_immediately else R.string.apply_has)

        // The page body comes from the bean's content string rather than a URL. The charset is
        // given in the MIME type, and the encoding argument is null.
        mBinding.webView.loadData(activeInfo.content, "text/html; charset=UTF-8", null)
    }

    /**
     * 联系发起人
     */
    private fun contactSponsor() {
        activeInfo?.run {
            // With an empty or null phone number the tap does nothing, not even a permission
            // prompt.
            if (TextUtils.isEmpty(sponsorPhone)) {
                return
            }
            // CALL_PHONE is requested on every tap. The call is placed only when the permission is
            // granted; otherwise a toast is shown instead.
            PermissionHelper.with(this@ActiveDetailActivity).request(object : IGrantedSuccess {
                @SuppressLint("MissingPermission")
                override fun onGranted() {
                    PhoneUtils.call(sponsorPhone)
                }
            }, object : IGrantedFailure {
                override fun onGrantedFailure() {
                    ToastUtils.showShort(R.string.call_phone_permission)
                }
            }, Manifest.permission.CALL_PHONE)
        }
    }

    /**
     * 报名活动
     */
    private fun applyActive() {
        activeInfo?.run {
            // The checks run in order: already applied first, then status 3 shows the closed
            // toast, and only otherwise does ApplyActiveActivity open.
            if (isApply == 1) {
                ToastUtils.showShort(R.string.apply_has)
            } else {
                if (status == 3) {
                    ToastUtils.showShort(getString(R.string.apply_active_close))
                } else {
                    val extras = Bundle()
                    // The title goes under "key_content" and the id, as a string, under "key_id".
                    extras.putString("key_content", title)
                    extras.putString("key_id", id.toString())
                    launchActivity(ApplyActiveActivity::class.java, extras)
                }
            }
        }
    }

}
