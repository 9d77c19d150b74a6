package com.galdarix.healthywater.repository

import com.galdarix.healthywater.base.HealthyApiHolder
import com.galdarix.healthywater.data.bean.AppVersion
import com.galdarix.healthywater.repository.transformer.ResultTransformer
import io.reactivex.Flowable

/**
 * App版本管理
 */
class VersionRepository : HealthyApiHolder() {
	/**
	 * 查询当前最新版本信息
	 */
	fun queryAppVersion(): Flowable<AppVersion> = healthyApi.appVersion()
			.compose(ResultTransformer())
}
