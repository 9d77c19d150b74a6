/*
 * Shows a placeholder whose whole root view is clickable. A tap passes a block that opens
 * HouseEntranceActivity to CustomActions.performByLanded, along with the host activity.
 */
package com.galdarix.healthywater.ui.device.house

import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.global.CustomActions
import com.norroro.binding.WisdomHouseNoneBinding
import com.norroro.archs.base.BaseFragment
import com.norroro.archs.view.ISingleClickListener

class WisdomHouseNoneFragment : BaseFragment<WisdomHouseNoneBinding>() {

    override fun initView() {
        super.initView()
    }

    override fun setListener() {
        super.setListener()

        mBinding.root.setOnClickListener(object : ISingleClickListener {
            override fun accept(v: View?) {
                // This throws if the fragment is detached when the click is handled.
                CustomActions.performByLanded(activity!!) {
                    launchActivity(HouseEntranceActivity::class.java)
                }
            }

        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wisdom_house_none
    }

}
