/*
 * Offers two ways to view orders: house orders open a native screen, and water orders open a mall
 * order list in the in-app web view. The activity binds itself as the layout's view model, so
 * expressions in the binding call launchHouseOrder and launchWaterOrder on this activity.
 */
package com.galdarix.healthywater.ui.order

import android.os.Bundle
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.device.house.HouseOrderActivity
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.galdarix.healthywater.utils.FilterMallUtils
import com.norroro.databinding.OrderManageBinding
import com.norroro.archs.base.BaseActivity

class OrderManageActivity : BaseActivity<OrderManageBinding>(), OrderManageViewModel {

    override fun getLayoutId(): Int = R.layout.activity_order_manage

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun initView() {
        super.initView()
        // This works because the activity implements OrderManageViewModel, so the layout binding
        // routes its calls back here.
        mBinding.viewModel = this
    }

    override fun initData() {
        super.initData()
        // Runs in initData, after initView has set up the binding, and wires the back image and
        // title text.
        bindBackButton(R.id.back_image)
        setTitleResource(R.id.title_text, R.string.order_manager)
    }

    override fun launchHouseOrder() {
        launchActivity(HouseOrderActivity::class.java)
    }

    override fun launchWaterOrder() {
        //如果已经登录过，那么链接中就不需要带参数了
        var url = "http://m.shop.example/mobile/order/orderList.html?iQueryType=0"
        // The login-wrapped URL is built only when UserConstant.isLogin() is false and a phone
        // number is stored. A null phone becomes an empty string, which leaves the plain order
        // list URL unchanged.
        if (!UserConstant.isLogin()){
            val phone = UserConstant.userInfo.phone ?: ""
            if (phone.isNotEmpty()) {
                url = FilterMallUtils.getMallLoginUrl(phone, url)
            }
        }
        CustomWebActivity.launchCustomWeb(this, getString(R.string.order_water), url)
    }
}
