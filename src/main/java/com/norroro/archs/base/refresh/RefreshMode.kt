/*
 * Chosen through the pager's refreshMode, where PAGE is the default.
 */
package com.norroro.archs.base.refresh

/**
 * How a list knows it has reached its end: PAGE by RefreshDataSource.totalPage, ITEMS by
 * RefreshDataSource.totalItem.
 */
enum class RefreshMode {
    PAGE,
    ITEMS
}
