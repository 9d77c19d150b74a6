/*
 * Exposes article data to screens: each query method subscribes to an ArticleResponse call, hands
 * the subscription to addDisposable and posts the result into one of four LiveData fields. Errors
 * go to ErrorHandler, and only the two list queries also post a failure marker. postValue lets
 * results be delivered from any thread.
 */
package com.galdarix.healthywater.viewmodel

import android.arch.lifecycle.MutableLiveData
import com.galdarix.healthywater.exception.ErrorHandler
import com.galdarix.healthywater.data.SingleBooleanResult
import com.galdarix.healthywater.data.favor.ArticleBean
import com.galdarix.healthywater.data.favor.ArticleResult
import com.galdarix.healthywater.data.favor.HeadlineBean
import com.galdarix.healthywater.repository.ArticleResponse
import com.norroro.archs.base.BaseViewModel
import io.reactivex.functions.Consumer

class WaterArticleViewModel : BaseViewModel() {

    val heandlineLiveData = MutableLiveData<List<HeadlineBean>?>()

    /**
     * The Boolean marks the outcome. It is true with the result on success, or false with null
     * after an error, so observers can end a paged load either way.
     */
    val articleLiveData = MutableLiveData<Pair<Boolean, ArticleResult?>>()

    val articleCurLiveData = MutableLiveData<ArticleBean?>()

    val praiseArticleLiveData = MutableLiveData<SingleBooleanResult>()

    /**
     * Created on the first query, then shared by every later call.
     */
    private val articleResponse: ArticleResponse by lazy {
        ArticleResponse()
    }

    fun queryHeadline() {
        addDisposable({
            articleResponse.queryHeadline().subscribe(Consumer {
                heandlineLiveData.postValue(it)
            }, Consumer {
                ErrorHandler.handleError(it)
            })
        })
    }


    fun queryArticleByCategory(curPage: Int, pageSize: Int, categoryId: Int) {
        addDisposable({
            articleResponse.queryArticleByCategory(curPage, pageSize, categoryId).subscribe(Consumer {
                articleLiveData.postValue(Pair(true, it))
            }, Consumer {
                ErrorHandler.handleError(it)
                articleLiveData.postValue(Pair(false, null))
            })
        })
    }

    /**
     * Works like the three-argument form but without a category filter. Both write to
     * articleLiveData, so observers cannot tell which call a posted page came from.
     */
    fun queryArticleByCategory(curPage: Int, pageSize: Int) {
        addDisposable({
            articleResponse.queryArticleByCategory(curPage, pageSize).subscribe(Consumer {
                articleLiveData.postValue(Pair(true, it))
            }, Consumer {
                ErrorHandler.handleError(it)
                articleLiveData.postValue(Pair(false, null))
            })
        })
    }

    fun queryArticleById(id: Int) {
        addDisposable({
            articleResponse.queryArticleById(id).subscribe(Consumer {
                articleCurLiveData.postValue(it)
            }, Consumer {
                // Nothing is posted on error, so observers keep the previous article.
                ErrorHandler.handleError(it)
            })
        })
    }

    fun praiseArticleById(id: String) {
        addDisposable({
            articleResponse.praiseArticleById(id).subscribe(Consumer {
                praiseArticleLiveData.postValue(it)
            }, Consumer {
                ErrorHandler.handleError(it)
            })
        })
    }
}
