/*
 * Holds one refresh result with item and page totals; defaults describe failure.
 */
package com.norroro.archs.base.refresh

data class RefreshDataSource<T>(
    val isSuccess: Boolean = false,
    val data: List<T>? = null,
    val totalItem: Int = 0,
    val totalPage: Int = 0
)
