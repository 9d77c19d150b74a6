/*
 * Shows one category's articles as a paged, pull-to-refresh list on top of a generic refresh
 * fragment that owns the page counter, the item list and the adapter. obtainFragment stores the
 * category in the arguments, and type reads it back. queryData asks the view model for the current
 * page. Results come back through articleLiveData as a success flag plus result and are wrapped in
 * a RefreshDataSource for the base class. Praise events from the bus swap the matching article in
 * place, and item taps open the detail screen.
 */
package com.galdarix.healthywater.ui.favor

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.favor.ArticleBean
import com.galdarix.healthywater.data.favor.ArticleResult
import com.galdarix.healthywater.global.CustomConstant
import com.galdarix.healthywater.viewmodel.WaterArticleViewModel
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.norroro.binding.WaterTopBinding
import com.norroro.databinding2.ItemWaterTopBinding
import com.norroro.archs.base.refresh.BaseRefreshFragment
import com.norroro.archs.base.refresh.RefreshDataSource
import com.norroro.archs.base.refresh.RefreshMode
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.view.IItemCallback

class WaterTopFragment : BaseRefreshFragment<WaterTopBinding, WaterArticleViewModel, ArticleBean, ItemWaterTopBinding, WaterTopAdapter>() {
    // Category passed in the arguments, -1 when missing
    val type: Int by lazy {
        arguments?.getInt("key_type", -1)?:-1
    }

    companion object {
        /**
         * Use this to create the fragment, because type reads the same "key_type" key and falls
         * back to -1 if the fragment was built without these arguments.
         */
        fun obtainFragment(type: Int): WaterTopFragment {
            val fragment = WaterTopFragment()
            val args = Bundle()
            args.putInt("key_type", type)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_water_top
    }

    override fun produceAdapter(): WaterTopAdapter {
        return WaterTopAdapter()
    }

    override fun produceDecoration(): RecyclerView.ItemDecoration? {
        return DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)
    }

    override fun initViewModel(): WaterArticleViewModel {
        return ViewModelProviders.of(this).get(WaterArticleViewModel::class.java)
    }

    override fun initRefreshLayout(): SmartRefreshLayout {
        return mBinding.refreshLayout
    }

    override fun initRecyclerView(): RecyclerView {
        return mBinding.recyclerView
    }

    override fun queryData() {
        // Requests PAGE_SIZE items per page, using the page number kept by the base class.
        mViewModel.queryArticleByCategory(currentPage, CustomConstant.PAGE_SIZE, type)
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        // The fragment is the lifecycle owner, so updates stop when it is destroyed, and null
        // emissions are ignored.
        mViewModel.articleLiveData.observe(this, Observer {
            it?.let { pair ->
                handleArticleResult(pair)
            }
        })
        // Events under "key_bus_praise_article" carry an updated ArticleBean for any article that
        // may be on screen.
        LiveEventBus.get().with("key_bus_praise_article", ArticleBean::class.java).observe(this, Observer {
            it?.let { handleArticleChanged(it) }
        })
    }

    private fun handleArticleResult(pair: Pair<Boolean, ArticleResult?>) {
        val success = pair.first
        val result = pair.second
        if (success) {
            // If the call succeeds but the result is null, the list is null and the total is 0,
            // for example RefreshDataSource(true, null, 0).
            val rds = RefreshDataSource(true, result?.resultList, result?.totalSize?:0)
            handleRefreshData(rds)
        } else {
            // On failure only the false flag is passed, and the base class handles it.
            val rds = RefreshDataSource<ArticleBean>(false)
            handleRefreshData(rds)
        }
    }

    // Replaces the changed article and submits a fresh copy so the adapter picks up the change
    private fun handleArticleChanged(bean: ArticleBean) {
        // Matching relies on ArticleBean equality, so the event bean must compare equal to the
        // loaded one. Only the first match is replaced, and articles that are not loaded are
        // ignored.
        if (items.contains(bean)) {
            val index = items.indexOf(bean)
            items[index] = bean
            val l = ArrayList<ArticleBean>().apply { addAll(items) }
            adapter.submitList(l)
        }
    }

    override fun initView() {
        super.initView()
        refreshMode = RefreshMode.ITEMS
    }

    override fun initData() {
        super.initData()
        setRefreshEnabled(true)
    }

    override fun setListener() {
        super.setListener()
        adapter.itemClickListener = object : IItemCallback<ArticleBean> {
            override fun onItemClick(item: ArticleBean) {
                // The title falls back to the app name. activity!! assumes the fragment is still
                // attached when an item is tapped.
                ArticleDetailActivity.launchArticleDetail(activity!!, item, item.title?:getString(R.string.app_name))
            }
        }
    }

    /**
     * Left empty, so no extra loading indicator appears beyond the refresh layout.
     */
    override fun showLoading() {
    }

    override fun hideLoading() {
    }

}
