/*
 * A paged list fragment on BaseVmFragment and RefreshPager. After the parent's initView, it sets
 * up the list with a default vertical layout, optional decoration and the adapter, then attaches
 * the pager. initData starts an auto refresh that asks queryData for page 1. Results return
 * through handleRefreshData, which finishes the pull and submits a copy of items. A flag that only
 * stores a setting records whether a subclass's loading view may cover the title.
 */
package com.norroro.archs.base.refresh

import android.databinding.ViewDataBinding
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.norroro.archs.adapter.DataBoundListAdapter
import com.norroro.archs.base.BaseViewModel
import com.norroro.archs.base.BaseVmFragment
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * A paged list fragment: the list and adapter are ready after initView, the first page is asked
 * for after initData, and each result comes back through handleRefreshData.
 */
abstract class BaseRefreshFragment<P : ViewDataBinding, S : BaseViewModel, T, B : ViewDataBinding, A : DataBoundListAdapter<T, B>> :
    BaseVmFragment<P, S>() {

    private val pager = RefreshPager<T> { queryData() }
    var refreshMode by pager::refreshMode
    var currentPage by pager::currentPage
    /**
     * The pager's own list, not a copy; edits outside handle do not reach the adapter.
     */
    val items: MutableList<T> get() = pager.items
    lateinit var adapter: A
    lateinit var recyclerView: RecyclerView
    private lateinit var refreshLayout: SmartRefreshLayout

    abstract fun produceAdapter(): A
    abstract fun initRefreshLayout(): SmartRefreshLayout
    abstract fun initRecyclerView(): RecyclerView
    abstract fun produceDecoration(): RecyclerView.ItemDecoration?
    abstract fun queryData()

    override fun initView() {
        super.initView()
        recyclerView = initRecyclerView()
        // A layout manager from XML or initRecyclerView is kept; otherwise the list is vertical.
        if (recyclerView.layoutManager == null) recyclerView.layoutManager = LinearLayoutManager(context)
        produceDecoration()?.let { recyclerView.addItemDecoration(it) }
        adapter = produceAdapter()
        recyclerView.adapter = adapter
        refreshLayout = initRefreshLayout()
        pager.attach(refreshLayout) { adapter.submitList(it) }
    }

    override fun initData() {
        super.initData()
        // Runs after super.initData, so whatever that sets up precedes the first query.
        refreshLayout.autoRefresh()
    }

    /**
     * Call once per queryData, after the pull has set currentPage, since handle treats page 1 as a
     * replacing result.
     */
    fun handleRefreshData(source: RefreshDataSource<T>) = pager.handle(source)

    /** Whether a loading view may cover the title; showLoading of the subclass decides. */
    protected var isLoadingOverTitle = false

    fun setLoadingOverlapTitle(overlap: Boolean) {
        // Only stores the flag; nothing here shows or moves a loading view.
        isLoadingOverTitle = overlap
    }

    fun setRefreshEnabled(enabled: Boolean) {
        // Only the pull-down gesture; queryData can still be called from code.
        refreshLayout.setEnableRefresh(enabled)
    }
}
