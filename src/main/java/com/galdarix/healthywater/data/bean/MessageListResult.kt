package com.galdarix.healthywater.data.bean

/**
 * resultList holds only the curPage entries, at most pageSize of them.
 */
data class MessageListResult(
    val curPage: Int,//当前页数
    val pageSize: Int,//每页大小
    val totalSize: Int,//	总记录数
    val totalPages: Int,//	总页数
    val resultList: List<MessageInfo>,//	分页列表
)
