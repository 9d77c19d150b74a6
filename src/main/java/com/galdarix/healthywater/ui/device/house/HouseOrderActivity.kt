/*
 * Loads the projects of UserConstant.phone through HouseProjectViewModel in loadRemoteSource and
 * observes getProjectList. Each non-null list replaces listOrder and is followed by a full
 * notifyDataSetChanged. The inner OrderAdapter holds no data of its own and reads listOrder
 * directly, so that list is the only source of the rows.
 */
package com.galdarix.healthywater.ui.device.house

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.project.HouseProjectBean
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.viewmodel.HouseProjectViewModel
import com.norroro.archs.base.BaseVmActivity
import com.norroro.databinding.HouseOrderBinding
import com.norroro.databinding2.HouseOrderItemBinding

/**
 * The user's house orders (from the order screen): the smart-building projects of the user's
 * phone, each with its number and progress.
 */
class HouseOrderActivity : BaseVmActivity<HouseOrderBinding, HouseProjectViewModel>() {

    /**
     * Shared by the activity and its inner adapter; it changes only inside the LiveData observer,
     * on the main thread.
     */
    private val listOrder = mutableListOf<HouseProjectBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun initViewModel(): HouseProjectViewModel =
        ViewModelProviders.of(this)[HouseProjectViewModel::class.java]

    override fun getLayoutId(): Int = R.layout.activity_house_order

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        setTitleResource(R.id.title_text, R.string.house_order)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Set while listOrder is still empty, so the adapter exists by the time the observer calls
        // notifyDataSetChanged on it.
        mBinding.recyclerView.adapter = OrderAdapter()
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.getProjectList().observe(this, Observer {
            // A null emission leaves the current list on screen.
            it?.let { list ->
                listOrder.clear()
                listOrder.addAll(list)
                // The !! relies on the adapter having been set in initView.
                mBinding.recyclerView.adapter!!.notifyDataSetChanged()
            }
        })
    }

    override fun loadRemoteSource() {
        mViewModel.queryProjects(UserConstant.phone)
    }

    private inner class OrderAdapter : RecyclerView.Adapter<OrderHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            OrderHolder(HouseOrderItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = listOrder.size

        override fun onBindViewHolder(holder: OrderHolder, position: Int) {
            val order = listOrder[position]
            holder.binding.noValueText.text = order.conNo
            // Fills the project_progress_bi format with the order's status.
            holder.binding.progressText.text = getString(R.string.project_progress_bi, order.status)
        }
    }

    private class OrderHolder(val binding: HouseOrderItemBinding) : RecyclerView.ViewHolder(binding.root)
}
