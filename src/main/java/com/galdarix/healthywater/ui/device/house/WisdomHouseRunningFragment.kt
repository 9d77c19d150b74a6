/*
 * Binds one WisdomHouseRunningBean into the running-state layout. obtainFragment stores the bean
 * in the fragment arguments under "key_content", and initView later reads it back lazily and
 * assigns it to the binding.
 */
package com.galdarix.healthywater.ui.device.house

import android.os.Bundle
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.WisdomHouseRunningBean
import com.norroro.binding.FragmentWisdomHouseRunningBinding
import com.norroro.archs.base.BaseFragment

class WisdomHouseRunningFragment : BaseFragment<FragmentWisdomHouseRunningBinding>() {

    /**
     * This is null if the fragment was built without obtainFragment, and the layout then receives
     * a null bean.
     */
    private val runningBean: WisdomHouseRunningBean? by lazy {
        arguments?.getParcelable<WisdomHouseRunningBean>("key_content")
    }

    override fun initView() {
        super.initView()
        mBinding.bean = runningBean
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wisdom_house_running
    }

    companion object{
        fun obtainFragment(bean:WisdomHouseRunningBean) : WisdomHouseRunningFragment{
            val fragment = WisdomHouseRunningFragment()
            val bundle = Bundle()
            // The key must match the one read in runningBean, or the bean is never found.
            bundle.putParcelable("key_content",bean)
            fragment.arguments = bundle
            return fragment
        }
    }
}
