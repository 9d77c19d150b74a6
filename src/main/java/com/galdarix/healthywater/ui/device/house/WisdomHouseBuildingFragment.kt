/*
 * Shows house projects as a horizontal carousel that stops on one card at a time, with a page
 * indicator. initView sets up the RecyclerView, and setListener connects two adapter callbacks.
 * The add action opens HouseEntranceActivity, and tapping a project opens its detail page in
 * CustomWebActivity. Callers push data through refreshProjectData.
 */
package com.galdarix.healthywater.ui.device.house

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.PagerSnapHelper
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.project.HouseProjectBean
import com.galdarix.healthywater.global.UrlConstant
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.norroro.binding.WisdomHouseBuildingBinding
import com.norroro.archs.base.BaseFragment
import com.norroro.archs.view.IItemCallback

class WisdomHouseBuildingFragment : BaseFragment<WisdomHouseBuildingBinding>() {

    private val projectBuildingAdapter: HouseProjectBuildingAdapter by lazy { HouseProjectBuildingAdapter() }

    /**
     * The fragment keeps this list and passes it to the adapter on every refresh.
     */
    private val listProject = mutableListOf<HouseProjectBean>()

    override fun initData() {
        super.initData()
    }

    override fun initView() {
        super.initView()
        initProjectRecyclerView()
    }

    override fun setListener() {
        super.setListener()
        projectBuildingAdapter.addClickCallback = object : IItemCallback<View?> {
            override fun onItemClick(item: View?) {
                launchActivity(HouseEntranceActivity::class.java)
            }
        }
        projectBuildingAdapter.projectClickCallback = object : IItemCallback<HouseProjectBean> {
            override fun onItemClick(item: HouseProjectBean) {
                // The detail URL is the project base URL with the project's conNo appended.
                val url = UrlConstant.URL_HOUSE_PROJECT + item.conNo
                CustomWebActivity.launchCustomWeb(
                    activity!!,
                    getString(R.string.project_detail),
                    url
                )
            }

        }
    }

    /**
     * 初始化项目轮播列表
     *
     */
    private fun initProjectRecyclerView() {
        mBinding.recyclerView.layoutManager =
            LinearLayoutManager(activity!!, LinearLayoutManager.HORIZONTAL, false)
        mBinding.recyclerView.adapter = projectBuildingAdapter

        // The snap helper makes a fling settle on a single item, so the pager indicator follows
        // whole pages.
        PagerSnapHelper().attachToRecyclerView(mBinding.recyclerView)
        mBinding.pagerIndicator.attachToRecyclerView(mBinding.recyclerView)
    }

    /**
     * 刷新项目列表
     */
    fun refreshProjectData(list: List<HouseProjectBean>) {
        // Clearing first makes the new list replace the old contents rather than add to them.
        if (listProject.isNotEmpty()) {
            listProject.clear()
        }
        listProject.addAll(list)
        projectBuildingAdapter.refreshData(listProject)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_wisdom_house_building
    }
}
