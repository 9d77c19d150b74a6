/*
 * Shows a screen of tabbed article lists, one tab per headline category, after a remote query.
 * loadRemoteSource asks the view model for headlines, and subscribeObserve listens for the result.
 * Each non-empty result rebuilds the shared title and fragment lists in place. Those lists are
 * then handed to the pager adapter and the tab strip.
 */
package com.galdarix.healthywater.ui.favor

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.Fragment
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.favor.HeadlineBean
import com.galdarix.healthywater.viewmodel.WaterArticleViewModel
import com.norroro.databinding.WaterTopBinding
import com.norroro.archs.adapter.CommonPagerAdapter
import com.norroro.archs.base.BaseVmActivity

class WaterTopActivity : BaseVmActivity<WaterTopBinding, WaterArticleViewModel>() {

    /*
     * tab 标题
     */
    private val listTitle: MutableList<String> = mutableListOf()

    /*
     * tab 对应的 fragments
     */
    private val listFragments: MutableList<Fragment> = mutableListOf()

    /*
     * 头条 列表
     */
    private val listHeadline: MutableList<HeadlineBean> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //状态栏透明
        setTransparentStatusBar()
    }

    override fun getLayoutId() = R.layout.activity_water_top

    override fun initViewModel(): WaterArticleViewModel =
        ViewModelProviders.of(this).get(WaterArticleViewModel::class.java)

    override fun initView() {
        super.initView()
    }

    override fun initData() {
        super.initData()
        bindBackButton(R.id.back_image)
        setTitleResource(R.id.title_text, R.string.water_top)
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.apply {
            heandlineLiveData.observe(this@WaterTopActivity, Observer {
                // Null or empty results are skipped, so tabs built from an earlier result stay on
                // screen.
                if (!it.isNullOrEmpty()) {
                    initTabLayoutUI(it)
                }
            })
        }
    }

    /**
     * 更新 UI  头条
     */
    private fun initTabLayoutUI(list: List<HeadlineBean>) {
        // The lists are cleared in place rather than replaced because the lazy commonAdapter holds
        // these same list objects; new lists would leave it showing stale pages.
        if (listHeadline.isNotEmpty()) {
            listHeadline.clear()
        }
        if (listTitle.isNotEmpty()) {
            listTitle.clear()
        }
        if (listFragments.isNotEmpty()) {
            listFragments.clear()
        }
        listHeadline.addAll(list)
        // Tab 0 is always the "全部" page built with id -1; each bean then adds a title and a
        // fragment in the same order, so title i matches fragment i. For example, 3 beans give 4
        // tabs, with bean k at tab k+1.
        listTitle.add("全部")
        listFragments.add(WaterTopFragment.obtainFragment(-1))
        for (bean in list) {
            listTitle.add(bean.name)
            listFragments.add(WaterTopFragment.obtainFragment(bean.id))
        }
        // Setting the adapter and calling setupWithViewPager again on each result rebuilds the tab
        // strip from the adapter's current titles.
        mBinding.viewPager.adapter = commonAdapter
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager)
        commonAdapter.notifyDataSetChanged()
    }

    override fun loadRemoteSource() {
        mViewModel.apply {
            queryHeadline()
        }
    }

    /**
     * tab 页适配器
     */
    private val commonAdapter by lazy() {
        val supportFragmentManager = supportFragmentManager
        CommonPagerAdapter(supportFragmentManager, listFragments, listTitle)
    }

}
