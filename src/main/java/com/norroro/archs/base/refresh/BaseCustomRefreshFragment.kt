/*
 * Owns paging through a RefreshPager bound to a SmartRefreshLayout. initView makes the view model,
 * then the list with a default vertical layout, optional decoration and the adapter. It then
 * attaches the pager, so a pull resets or advances pageIndex and calls queryData. The pager is
 * private and no method here passes results to it. Subclasses therefore finish the layout they
 * returned from initRefreshLayout and fill the adapter themselves. No load starts on its own;
 * autoRefresh starts one.
 */
package com.norroro.archs.base.refresh

import android.arch.lifecycle.Observer
import android.databinding.ViewDataBinding
import android.support.v7.recyclerview.extensions.ListAdapter
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.norroro.archs.base.BaseFragment
import com.norroro.archs.base.BaseViewModel
import com.norroro.archs.view.ILoadingView
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A list fragment that handles its own results: the view model exists before initView, a pull
 * asks queryData for pageIndex, and autoRefresh starts a pull from code.
 */
abstract class BaseCustomRefreshFragment<P : ViewDataBinding, S : BaseViewModel, T, A : ListAdapter<T, *>> :
    BaseFragment<P>(), ILoadingView {

    /**
     * The lambda calls queryData at pull time, not now, so the abstract method is never called
     * during construction.
     */
    private val pager = RefreshPager<T> { queryData() }
    /**
     * Delegated properties: reading or writing these reads or writes the pager's own fields.
     */
    var refreshMode by pager::refreshMode
    var pageIndex by pager::currentPage
    lateinit var viewModel: S
    lateinit var adapter: A
    lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout

    abstract fun initViewModel(): S
    abstract fun produceAdapter(): A
    abstract fun initRefreshLayout(): SmartRefreshLayout
    abstract fun initRecyclerView(): RecyclerView
    abstract fun produceDecoration(): RecyclerView.ItemDecoration?
    abstract fun queryData()

    override fun initView() {
        // Made before super.initView, so an overriding initView can use viewModel after calling
        // super.
        viewModel = initViewModel()
        super.initView()
        recyclerView = initRecyclerView()
        // A layout manager from XML or initRecyclerView is kept; otherwise the list is vertical.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(context)
        produceDecoration()?.let { recyclerView.addItemDecoration(it) }
        adapter = produceAdapter()
        recyclerView.adapter = adapter
        refreshLayout = initRefreshLayout()
        // Installs the pull listeners; pager results would go to the adapter through submitList.
        pager.attach(refreshLayout) { adapter.submitList(it) }
    }

    override fun initData() {
        super.initData()
        subscribeObserve()
    }

    open fun subscribeObserve() {
        viewModel.loadingLiveData.observe(this, Observer {
            if (it != null) {
                if (it) showLoading() else hideLoading()
            }
        })
    }

    /**
     * With animation the layout shows its header while the first page loads; without, the first
     * page is asked for at once.
     */
    fun autoRefresh(animation: Boolean) {
        if (animation) {
            // Fires the refresh listener set in attach, which resets the page and calls queryData.
            refreshLayout.autoRefresh()
        } else {
            // The listener is bypassed here, so the page is reset as it would do.
            pageIndex = RefreshPager.FIRST_PAGE
            queryData()
        }
    }
}
