/*
 * Shows a paged list of articles under an image banner, built on a refresh base class that owns
 * the list, the adapter and the current page. initData switches to page mode and asks
 * ActiveViewModel for banner items, while queryData asks WaterArticleViewModel for one page.
 * subscribeObserve sends three streams onward: article results go into handleRefreshData, banner
 * lists rebuild the banner adapter, and praise events from the event bus replace the matching
 * article in the list. The layout binding gets the fragment itself, so taps in the layout reach
 * the launch methods.
 */
package com.galdarix.healthywater.ui.favor

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.favor.ArticleBean
import com.galdarix.healthywater.data.favor.ArticleResult
import com.galdarix.healthywater.data.favor.FavorRotationBean
import com.galdarix.healthywater.global.CustomConstant
import com.galdarix.healthywater.global.UrlConstant
import com.galdarix.healthywater.global.UserConstant
import com.galdarix.healthywater.ui.web.CustomWebActivity
import com.galdarix.healthywater.utils.FilterMallUtils
import com.galdarix.healthywater.viewmodel.ActiveViewModel
import com.galdarix.healthywater.viewmodel.WaterArticleViewModel
import com.lany.banner.BannerAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.norroro.binding.FragmentFavorBinding
import com.norroro.databinding2.FavorArticleItemBinding
import com.norroro.archs.base.refresh.BaseRefreshFragment
import com.norroro.archs.base.refresh.RefreshDataSource
import com.norroro.archs.base.refresh.RefreshMode
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.image.ImageLoader
import com.norroro.archs.utils.DoubleUtils
import com.norroro.archs.view.IItemCallback

class FavorFragment : BaseRefreshFragment<FragmentFavorBinding, WaterArticleViewModel, ArticleBean, FavorArticleItemBinding, FavorArticleAdapter>(), IFavorView {


    /**
     * Created on first use, which is the queryRotation call in initData, and scoped to this
     * fragment.
     */
    private val activeViewModel by lazy { ViewModelProviders.of(this).get(ActiveViewModel::class.java) }
    /**
     * Banner items; performHandleActive looks up clicks by position in this list, so it must hold
     * exactly what the banner adapter was given.
     */
    private val listRotation = mutableListOf<FavorRotationBean>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_favor
    }

    override fun initData() {
        super.initData()
        // Page mode makes the base class advance currentPage, which queryData sends with each
        // request.
        refreshMode = RefreshMode.PAGE
        activeViewModel.queryRotation()
    }

    override fun initView() {
        super.initView()
        // The layout's viewModel variable holds this fragment, so layout click bindings call the
        // IFavorView launch methods here.
        mBinding.viewModel = this
        setLoadingOverlapTitle(true)
    }

    override fun setListener() {
        super.setListener()
        adapter.apply {
            itemClickListener = object : IItemCallback<ArticleBean> {
                override fun onItemClick(item: ArticleBean) {
                    // Opens the detail page for the tapped article with a fixed title string.
                    ArticleDetailActivity.launchArticleDetail(activity!!, item, "头条详情")
                }
            }
        }
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        // The pair's first value is the success flag and its second is the result, which may be
        // null.
        mViewModel.articleLiveData.observe(this, Observer<Pair<Boolean, ArticleResult?>> {
            it?.let { pair -> handleArticleResult(pair) }

        })
        activeViewModel.getRotationLiveData().observe(this, Observer<List<FavorRotationBean>> {
            it?.let { list ->
                handleActiveResult(list)
            }
        })
        // Beans posted under "key_bus_praise_article" carry an updated ArticleBean for one article
        // in the list.
        LiveEventBus.get().with("key_bus_praise_article", ArticleBean::class.java).observe(this, Observer<ArticleBean> {
            it?.let { bean ->
                handleArticleChanged(bean)
            }
        })
    }


    override fun produceAdapter(): FavorArticleAdapter = FavorArticleAdapter()

    override fun initRefreshLayout(): SmartRefreshLayout = mBinding.refreshLayout

    override fun initRecyclerView(): RecyclerView = mBinding.recyclerView

    override fun produceDecoration(): RecyclerView.ItemDecoration? = DividerItemDecoration(activity, DividerItemDecoration.VERTICAL)

    override fun queryData() {
        // Pages are requested PAGE_SIZE articles at a time, starting from the page the refresh base
        // tracks.
        mViewModel.queryArticleByCategory(currentPage, CustomConstant.PAGE_SIZE)
    }

    override fun initViewModel(): WaterArticleViewModel {
        return ViewModelProviders.of(this).get(WaterArticleViewModel::class.java)
    }

    override fun launchWaterTop() {
        launchActivity(WaterTopActivity::class.java)
    }

    override fun launchHoserCustom() {
        // When isFastDoubleClick is true the click is dropped, so rapid taps open only one
        // page.
        if (DoubleUtils.isFastDoubleClick) {
            return
        }
        CustomWebActivity.launchCustomWeb(activity!!, getString(R.string.wisdom_house), UrlConstant.URL_HOUSE_INTRODUCE)
    }

    override fun launchWaterCase() {
        // Same fast-double-click guard as launchHoserCustom.
        if (DoubleUtils.isFastDoubleClick) {
            return
        }
        CustomWebActivity.launchCustomWeb(activity!!, getString(R.string.water_case), "http://cases.example/mall/views/index.html")
    }

    override fun launchWaterMall() {
        // A logged-in user gets the plain mall URL; a logged-out user with a stored phone gets a
        // URL built by FilterMallUtils from that phone; everyone else gets the plain URL.
        val url = if (UserConstant.isLogin()) {
            "http://mall.example"
        } else {
            //未登录处理
            val phone = UserConstant.userInfo.phone ?: ""
            if (!TextUtils.isEmpty(phone)) {
                FilterMallUtils.getMallLoginUrl(phone, "http://mall.example")
            } else {
                "http://mall.example"
            }
        }
        CustomWebActivity.launchCustomWeb(activity!!, getString(R.string.water_mall), url)

    }

    override fun showLoading() {

    }

    override fun hideLoading() {

    }

    private fun handleArticleResult(pair: Pair<Boolean, ArticleResult?>) {
        val first = pair.first
        val second = pair.second
        // On success the list, a fixed 0 and the total page count go to the base class; if the
        // result is null, the list is null and totalPages falls back to 1.
        if (first) {
            handleRefreshData(RefreshDataSource<ArticleBean>(first, second?.resultList, 0, second?.totalPages
                    ?: 1))
        } else {
            // On failure only the flag is passed, with no data.
            handleRefreshData(RefreshDataSource(first))
        }


    }

    private fun handleActiveResult(list: List<FavorRotationBean>) {
        // An empty list is ignored, so whatever banner is already shown stays.
        if (list.isEmpty()) {
            return
        }
        if (listRotation.isNotEmpty()) {
            // The list is cleared and refilled in place rather than replaced, and a new adapter is
            // then built on it.
            listRotation.clear()
        }
        listRotation.addAll(list)
        mBinding.bannerView.setAdapter(object : BannerAdapter<FavorRotationBean>(listRotation) {
            override fun bindImage(view: ImageView?, item: FavorRotationBean?) {
                if (item != null) {
                    // The same placeholder drawable is passed for both drawable arguments.
                    val placeHolder = ActivityCompat.getDrawable(activity!!, R.drawable.icon_place_holder)
                    ImageLoader().loadImage(view!!, item.img, placeHolder!!, placeHolder)
                }
            }

            override fun bindTitle(view: TextView?, item: FavorRotationBean?) {
            }

            // Null items are ignored; the position is checked again in performHandleActive.
            override fun onItemClicked(position: Int, item: FavorRotationBean?) {
                if (item != null) {
                    performHandleActive(position)
                }
            }

        })
    }

    private fun performHandleActive(index: Int) {
        // An index outside listRotation is ignored.
        if (index < listRotation.size) {
            val bean = listRotation[index]
            // Type 0 opens bean.url in a web page titled with the app name, and a null url becomes
            // "". Type 1 opens the activity detail page with activityId under "key_content". Any
            // other type does nothing.
            when (bean.type) {
                0 -> {
                    //链接
                    CustomWebActivity.launchCustomWeb(activity!!, getString(R.string.app_name), bean.url
                            ?: "")
                }
                1 -> {
                    //活动
                    val bundle = Bundle()
                    bundle.putInt("key_content", bean.activityId)
                    launchActivity(ActiveDetailActivity::class.java, bundle)
                }
            }
        }
    }

    /**
     * 点赞动态改变
     */
    private fun handleArticleChanged(articleBean: ArticleBean) {
        // The match uses ArticleBean equality, and the equal entry found is replaced by the
        // incoming bean. An article that is not in the list is ignored.
        if (items.contains(articleBean)) {
            val index = items.indexOf(articleBean)
            items[index] = articleBean
            // The adapter is handed a new list instance holding the updated entry, never items
            // itself.
            val list = mutableListOf<ArticleBean>()
            list.addAll(items)
            adapter.submitList(list)
        }
    }

}
