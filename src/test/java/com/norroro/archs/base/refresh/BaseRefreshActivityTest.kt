/*
 * Builds a minimal list screen, ListActivity, on BaseRefreshActivity and checks how it pages. The
 * tests look at which page numbers queryData is asked for and when the SmartRefreshLayout reports
 * no more data. They also check how items accumulate or are replaced, and how the view model's
 * loading status reaches showLoading and hideLoading. ListActivity only records every queried page
 * and loading call, and the tests feed results back by hand through handleRefreshData.
 */
package com.norroro.archs.base.refresh

import android.arch.lifecycle.ViewModelProviders
import android.os.Looper
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.galdarix.healthywater.R
import com.norroro.archs.adapter.DataBoundListAdapter
import com.norroro.archs.base.BaseViewModel
import com.norroro.binding2.TitleBarBiBinding
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * No first-commit list screen compiles yet, so a minimal one stands on the bases here.
 */
class ListActivity : BaseRefreshActivity<TitleBarBiBinding, BaseViewModel, String, TitleBarBiBinding, ListActivity.Adapter>() {
    /**
     * Each queryData call appends currentPage, so this list shows the exact sequence of pages
     * requested.
     */
    val queried = mutableListOf<Int>()
    val loading = mutableListOf<Boolean>()
    /**
     * Lazy, so initRefreshLayout and the tests share one and the same layout.
     */
    val layout by lazy { SmartRefreshLayout(this) }

    override fun getLayoutId() = R.layout.layout_title_bar_bi
    override fun initViewModel(): BaseViewModel = ViewModelProviders.of(this).get(BaseViewModel::class.java)
    override fun initRefreshLayout() = layout
    override fun initRecyclerView() = RecyclerView(this)
    override fun produceDecoration(): RecyclerView.ItemDecoration? = null
    override fun produceAdapter() = Adapter()
    override fun queryData() {
        queried += currentPage
    }

    override fun showLoading() {
        loading += true
    }

    override fun hideLoading() {
        loading += false
    }

    fun model() = mViewModel

    /**
     * Items are plain strings, and equality decides both their identity and their content.
     */
    class Adapter : DataBoundListAdapter<String, TitleBarBiBinding>(object : DiffUtil.ItemCallback<String>() {
        override fun areItemsTheSame(a: String, b: String) = a == b
        override fun areContentsTheSame(a: String, b: String) = a == b
    }) {
        override fun createBinding(parent: ViewGroup): TitleBarBiBinding = TitleBarBiBinding.inflate(LayoutInflater.from(parent.context))
        override fun bind(binding: TitleBarBiBinding, item: String) {
            binding.title = item
        }
    }
}

@RunWith(RobolectricTestRunner::class)
class BaseRefreshActivityTest {

    /**
     * Idles once after setup, so anything the activity posted while starting has run before the
     * checks.
     */
    private fun start(): ListActivity {
        val activity = Robolectric.buildActivity(ListActivity::class.java).setup().get()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun pagesUntilTheLastPage() {
        val activity = start()
        assertEquals(listOf(1), activity.queried)
        // With 4 and 2 as given, the first page does not end the list.
        activity.handleRefreshData(RefreshDataSource(true, listOf("a", "b"), 4, 2))
        assertFalse(activity.layout.isNoMoreData)

        activity.layout.autoLoadMore()
        idle()
        assertEquals(listOf(1, 2), activity.queried)
        // The second page is appended to the first and, with the same 4 and 2, ends the list.
        activity.handleRefreshData(RefreshDataSource(true, listOf("c", "d"), 4, 2))
        assertEquals(listOf("a", "b", "c", "d"), activity.items)
        assertTrue(activity.layout.isNoMoreData)

        // A new pull starts again from the first page and replaces the items.
        activity.layout.autoRefresh()
        idle()
        activity.handleRefreshData(RefreshDataSource(true, listOf("e"), 1, 1))
        assertEquals(listOf("e"), activity.items)
    }

    @Test
    fun itemsModeEndsAtTheItemCountAndAFailedPageIsAskedAgain() {
        val activity = start()
        activity.refreshMode = RefreshMode.ITEMS
        // In ITEMS mode the 2 counts items, so a single item leaves the list open.
        activity.handleRefreshData(RefreshDataSource(true, listOf("a"), 2, 0))
        assertFalse(activity.layout.isNoMoreData)

        activity.layout.autoLoadMore()
        idle()
        // The failed answer leaves the page counter unchanged, so the next load asks for page 2
        // again, which queried shows as 1, 2, 2.
        activity.handleRefreshData(RefreshDataSource(false))
        activity.layout.autoLoadMore()
        idle()
        assertEquals(listOf(1, 2, 2), activity.queried)
        activity.handleRefreshData(RefreshDataSource(true, listOf("b"), 2, 0))
        assertEquals(listOf("a", "b"), activity.items)
        // The second item reaches the count of 2, and that closes the list.
        assertTrue(activity.layout.isNoMoreData)
    }

    @Test
    fun showsAndHidesLoadingFromTheViewModel() {
        val activity = start()
        // Each change is idled through before the next one, so both reach the activity in order.
        activity.model().updateLoadingStatus(true)
        idle()
        activity.model().updateLoadingStatus(false)
        idle()
        assertEquals(listOf(true, false), activity.loading)
    }
}
