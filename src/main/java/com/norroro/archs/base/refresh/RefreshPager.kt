/*
 * Holds the paging state for one refresh layout: currentPage, the accumulated items and the
 * end-of-data rule. attach must run before handle, since handle uses the layout and submit
 * function set there. The pull listeners set currentPage and then call the query lambda. The
 * caller answers with handle, which uses currentPage to tell a first-page result from a later one.
 */
package com.norroro.archs.base.refresh

import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * The paging the refresh bases share: a pull to refresh asks for the first page, a pull up for the
 * next one; each result replaces (first page) or extends the items and tells the layout whether
 * more data is left, by page count in PAGE mode and by item count in ITEMS mode.
 */
class RefreshPager<T>(private val query: () -> Unit) {

    var refreshMode = RefreshMode.PAGE
    var currentPage = FIRST_PAGE
    val items: MutableList<T> = mutableListOf()

    private lateinit var refreshLayout: SmartRefreshLayout
    private lateinit var submit: (List<T>) -> Unit

    fun attach(layout: SmartRefreshLayout, submit: (List<T>) -> Unit) {
        refreshLayout = layout
        this.submit = submit
        layout.setOnRefreshListener {
            currentPage = FIRST_PAGE
            query()
        }
        layout.setOnLoadMoreListener {
            // Incremented before the query, so queryData reads the page to load; a failure steps
            // it back in handle.
            currentPage++
            query()
        }
    }

    fun handle(source: RefreshDataSource<T>) {
        val firstPage = currentPage == FIRST_PAGE
        // Finished with the success flag either way, so the header or footer stops even on
        // failure.
        if (firstPage) refreshLayout.finishRefresh(source.isSuccess) else refreshLayout.finishLoadMore(source.isSuccess)
        if (!source.isSuccess) {
            // The failed page is asked for again on the next pull up.
            if (!firstPage) currentPage--
            return
        }
        // Cleared only on success, so a failed refresh keeps the old items.
        if (firstPage) items.clear()
        // Null data adds nothing yet still counts as success, so an empty first page clears the
        // list.
        source.data?.let { items.addAll(it) }
        // The adapter gets a copy, so later edits of items are not diffed against themselves.
        submit(ArrayList(items))
        refreshLayout.setNoMoreData(
            when (refreshMode) {
                // Page 3 with totalPage 3 ends loading and page 2 of 3 does not; in ITEMS mode, 40
                // items against totalItem 40 end it.
                RefreshMode.PAGE -> currentPage >= source.totalPage
                RefreshMode.ITEMS -> items.size >= source.totalItem
            }
        )
    }

    companion object {
        const val FIRST_PAGE = 1
    }
}
