/*
 * Repository for article and headline queries, in both single-item and paged forms. Every method
 * builds a `JsonObject` body, calls the matching `healthyApi` endpoint and unwraps the response
 * through `ResultTransformer`.
 */
package com.galdarix.healthywater.repository

import com.google.gson.JsonObject
import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.SingleBooleanResult
import com.galdarix.healthywater.data.favor.ArticleBean
import com.galdarix.healthywater.data.favor.ArticleResult
import com.galdarix.healthywater.data.favor.HeadlineBean
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import io.reactivex.Flowable

//文章查询，分为单次和分页获取
class ArticleResponse : HealthyApiHolder() {

    fun queryHeadline(): Flowable<List<HeadlineBean>> =
        JsonObject().let {
            healthyApi.queryHeadline(it).compose(ResultTransformer())
        }

    fun queryArticleByCategory(curPage: Int, pageSize: Int, categoryId: Int): Flowable<ArticleResult> =

        JsonObject().apply {
            addProperty("curPage", curPage)
            addProperty("pageSize", pageSize)
            // The value -1 is used as the "no category" value. The key is then left out entirely,
            // so the body carries only the paging fields.
            if (categoryId != -1) //默认为-1
                addProperty("categoryId", categoryId)
        }.let {
            healthyApi.queryArticleByCategory(it).compose(ResultTransformer())
        }

    /**
     * Delegates with -1, which triggers the omission above.
     */
    fun queryArticleByCategory(curPage: Int, pageSize: Int): Flowable<ArticleResult> =
        queryArticleByCategory(curPage, pageSize, -1)



    fun queryArticleById(id: Int): Flowable<ArticleBean> =

        JsonObject().apply {
            // The Int id is stored as a JSON number under "headlineId".
            addProperty("headlineId", id)
        }.let {
            healthyApi.queryArticleById(it).compose(ResultTransformer())
        }

    fun praiseArticleById(id: String): Flowable<SingleBooleanResult> =

        JsonObject().apply {
            // This uses the same "headlineId" key, but the id here is a String, so Gson writes it
            // as a JSON string rather than a number.
            addProperty("headlineId", id)
        }.let {
            healthyApi.praiseArticleById(it).compose(ResultTransformer())
        }


}
