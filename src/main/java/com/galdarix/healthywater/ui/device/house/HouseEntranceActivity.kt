/*
 * Shows the house entrance screen with a transparent status bar. Tapping the description opens the
 * introduction page in a web screen. Tapping the title opens the project query screen and then
 * closes this one.
 */
package com.galdarix.healthywater.ui.device.house

import android.os.Bundle
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UrlConstant
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.norroro.databinding.HouseEntranceBinding
import com.norroro.archs.base.BaseActivity
import com.norroro.archs.view.ISingleClickListener

/**
 * @description 智慧家居入口界面
 */
class HouseEntranceActivity : BaseActivity<HouseEntranceBinding>() {
    override fun getLayoutId(): Int = R.layout.activity_house_entrance

    // 沉浸式状态栏
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 透明状态栏
        setTransparentStatusBar()
    }

    override fun initView() {
        super.initView()
        // 返回
        bindBackButton(R.id.back_image)
        // 标题显示
        setTitleResource(R.id.title_text, R.string.wisdom_house)
    }

    override fun setListener() {
        super.setListener()
        mBinding.descriptionText.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                // The web screen's title comes from the same wisdom_house string as this screen's
                // header, so both read alike.
                CustomWebActivity.launchCustomWeb(
                    this@HouseEntranceActivity,
                    getString(R.string.wisdom_house),
                    UrlConstant.URL_HOUSE_INTRODUCE
                )
            }
        })
        mBinding.titleText.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                // The query screen is launched before killSelf runs, so the next screen already
                // exists when this entrance closes.
                launchActivity(HouseProjectQueryActivity::class.java)
                killSelf()
            }
        })
    }

}
