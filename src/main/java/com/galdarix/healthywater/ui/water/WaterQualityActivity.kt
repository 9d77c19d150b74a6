/*
 * Screen that pairs the water-quality layout with a WaterQualityViewModel obtained through
 * ViewModelProviders for this activity, and passes both to BaseVmActivity.
 */
package com.galdarix.healthywater.ui.water

import android.arch.lifecycle.ViewModelProviders
import com.galdarix.healthywater.R
import com.norroro.databinding.WaterQualityBinding
import com.norroro.archs.base.BaseVmActivity

class WaterQualityActivity :
    BaseVmActivity<WaterQualityBinding, WaterQualityViewModel>() {
    override fun getLayoutId(): Int {
        return R.layout.activity_water_quality
    }

    override fun initViewModel(): WaterQualityViewModel {
        return ViewModelProviders.of(this).get(WaterQualityViewModel::class.java)
    }
}
