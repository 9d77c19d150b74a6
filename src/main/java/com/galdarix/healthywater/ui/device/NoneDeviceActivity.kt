/*
 * Activity that sets a transparent status bar, wires a back button and turns the mall text into an
 * underlined tap target. A tap opens a web page in CustomWebActivity, titled from a string
 * resource.
 */
package com.galdarix.healthywater.ui.device

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.norroro.databinding.NoneDeviceBinding
import com.norroro.archs.base.BaseActivity
import com.norroro.archs.view.ISingleClickListener

class NoneDeviceActivity : BaseActivity<NoneDeviceBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_none_device
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        // The underline spans the label's whole current text, so a 10-character label gets a span
        // from 0 to 10. The text is read from the layout binding, so it must already be set when
        // initView runs.
        val clickString = mBinding.mallText.text.toString()
        val content = SpannableString(clickString)
        content.setSpan(UnderlineSpan(), 0, clickString.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        mBinding.mallText.text = content
        // The click goes through ISingleClickListener's accept, which launches the web screen with
        // this activity as the context.
        mBinding.mallText.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                CustomWebActivity.launchCustomWeb(this@NoneDeviceActivity, getString(R.string.haier_mall), "http://m.mall.example")
            }
        })
    }
}
