package com.galdarix.healthywater.ui.water

import com.norroro.archs.base.BaseViewModel

/** The water-quality screen's view model; the screen asks nothing of it yet. */
class WaterQualityViewModel : BaseViewModel()
