/*
 * Builds one tab per key of the cached type map. When a tab is selected, a three-column grid fills
 * with the types at the same position among the map's values, so tabs and grids line up only
 * through the map's iteration order. Tapping a cell writes the chosen type to BindDeviceViewModel
 * and sets the step to WIFI, which BindDeviceActivity answers with the Wi-Fi fragment.
 */
package com.galdarix.healthywater.ui.device.bind

import android.databinding.DataBindingUtil
import android.support.design.widget.TabLayout
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.entity.DeviceTypeEntity
import com.galdarix.healthywater.global.DeviceTypeCache
import com.norroro.archs.view.ISingleClickListener
import com.norroro.binding.SelectDeviceBinding
import com.norroro.databinding2.DeviceTypeItemBinding

/**
 * The first step of adding a device: the device types of DeviceTypeCache, one tab each; a tap
 * selects the type and goes on to the Wi-Fi step.
 */
class SelectDeviceFragment : BaseBindFragment<SelectDeviceBinding>() {

    /**
     * Read lazily on first use in initView, so the cache is queried once per fragment instance.
     */
    private val typeMap by lazy { DeviceTypeCache.obtainInstance().getDeviceTypes() }

    private val typeAdapter = TypeAdapter()

    override fun getLayoutId(): Int = R.layout.fragment_select_device

    override fun initView() {
        super.initView()
        mBinding.recyclerView.layoutManager = GridLayoutManager(context, 3)
        mBinding.recyclerView.adapter = typeAdapter
        mBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Tab position N maps to the Nth value; a position past the end gives an empty
                // grid instead of a crash.
                typeAdapter.types = typeMap.values.elementAtOrNull(tab.position).orEmpty()
                typeAdapter.notifyDataSetChanged()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // The listener is attached before the tabs are added, so adding the first tab selects it
        // and fills the grid with the first group.
        typeMap.keys.forEach { mBinding.tabLayout.addTab(mBinding.tabLayout.newTab().setText(it.tab)) }
    }

    private fun selectType(type: DeviceTypeEntity) {
        // The config info and type LiveData are set before the step, so anything reacting to WIFI
        // already sees the chosen type.
        bindDeviceViewModel.deviceConfigInfo = type
        bindDeviceViewModel.typeLiveData.value = type
        bindDeviceViewModel.stepLiveData.value = BindDeviceStep.WIFI
    }

    override fun updateDeviceType(type: DeviceTypeEntity) {
    }

    inner class TypeAdapter : RecyclerView.Adapter<TypeHolder>() {
        var types: List<DeviceTypeEntity> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = TypeHolder(
            DataBindingUtil.inflate(LayoutInflater.from(parent.context), R.layout.item_device_type, parent, false)
        )

        override fun getItemCount(): Int = types.size

        override fun onBindViewHolder(holder: TypeHolder, position: Int) {
            val type = types[position]
            holder.binding.deviceType = type
            holder.binding.executePendingBindings()
            // The listener is replaced on every bind, so a recycled holder always selects the type
            // at its current position.
            holder.binding.root.setOnClickListener(object : ISingleClickListener {
                override fun accept(view: View?) {
                    selectType(type)
                }
            })
        }
    }

    class TypeHolder(val binding: DeviceTypeItemBinding) : RecyclerView.ViewHolder(binding.root)
}
