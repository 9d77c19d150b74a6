/*
 * Loads one article by the id from its launch intent and shows it. The lifecycle order is initView
 * (title), subscribeObserve (observers), then loadRemoteSource (the query), so the observers are
 * already in place when articleCurLiveData answers. The last shown bean is kept in article; a like
 * tap sends its id, and an accepted like flips that same bean and redraws from it.
 */
package com.galdarix.healthywater.ui.favor

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.galdarix.healthywater.R
import com.galdarix.healthywater.data.favor.ArticleBean
import com.galdarix.healthywater.viewmodel.WaterArticleViewModel
import com.norroro.archs.base.BaseVmActivity
import com.norroro.archs.bus.LiveEventBus
import com.norroro.archs.view.ISingleClickListener
import com.norroro.databinding.ArticleDetailBinding

/**
 * One headline article: title, source, time, likes and reads, and its HTML content. A like that
 * the server accepts turns the article's like over and is posted on "key_bus_praise_article", so
 * the lists showing the article update it.
 */
class ArticleDetailActivity : BaseVmActivity<ArticleDetailBinding, WaterArticleViewModel>() {

    /**
     * Without the id extra this reads -1, and the query is sent with -1.
     */
    private val articleId: Int by lazy { intent.getIntExtra(KEY_ID, -1) }
    /**
     * Stays null until the first showArticle, so like taps before the article loads do nothing.
     */
    private var article: ArticleBean? = null

    override fun getLayoutId() = R.layout.activity_article_detail

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTransparentStatusBar()
    }

    override fun initViewModel(): WaterArticleViewModel = ViewModelProviders.of(this).get(WaterArticleViewModel::class.java)

    override fun initView() {
        super.initView()
        bindBackButton(R.id.back_image)
        setTitleText(R.id.title_text, intent.getStringExtra(KEY_TITLE))
    }

    override fun setListener() {
        super.setListener()
        mBinding.likeLayout.setOnClickListener(object : ISingleClickListener {
            override fun accept(view: View?) {
                // The id is sent as text, and the flip happens only when praiseArticleLiveData
                // answers.
                article?.let { mViewModel.praiseArticleById(it.id.toString()) }
            }
        })
    }

    override fun subscribeObserve() {
        super.subscribeObserve()
        mViewModel.articleCurLiveData.observe(this, Observer { it?.let { bean -> showArticle(bean) } })
        mViewModel.praiseArticleLiveData.observe(this, Observer {
            // A local copy lets the null check hold for the whole block, even though article is a
            // var.
            val bean = article
            if (it != null && it.result && bean != null) {
                bean.isLiked = !bean.isLiked
                // For example, with isLiked false and likePoints 10, a successful tap gives true
                // and 11; the next one gives false and 10 again.
                bean.likePoints += if (bean.isLiked) 1 else -1
                showArticle(bean)
                // The posted object is the bean just changed. ArticleDiff compares like state and
                // counts, so list rows holding this article redraw.
                LiveEventBus.get().with("key_bus_praise_article", ArticleBean::class.java).postValue(bean)
            }
        })
    }

    override fun loadRemoteSource() {
        mViewModel.queryArticleById(articleId)
    }

    private fun showArticle(bean: ArticleBean) {
        article = bean
        mBinding.article = bean
        mBinding.likeImage.isSelected = bean.isLiked
        mBinding.likeNumberText.text = bean.likePoints.toString()
        mBinding.readNumberText.text = bean.views.toString()
        // A null content loads an empty page. The charset is given in the MIME type so non-ASCII
        // HTML decodes as UTF-8.
        mBinding.webView.loadData(bean.content ?: "", "text/html; charset=UTF-8", null)
    }

    companion object {
        private const val KEY_ID = "key_id"
        private const val KEY_TITLE = "key_title"

        fun launchArticleDetail(context: Context, article: ArticleBean, title: String) {
            // Only the id and title travel; the detail screen reloads everything else by id.
            context.startActivity(Intent(context, ArticleDetailActivity::class.java)
                .putExtra(KEY_ID, article.id).putExtra(KEY_TITLE, title))
        }
    }
}
