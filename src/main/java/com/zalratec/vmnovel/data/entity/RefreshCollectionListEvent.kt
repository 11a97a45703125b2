package com.zalratec.vmnovel.data.entity

/**
 * 刷新书架列表
 */
class RefreshCollectionListEvent
