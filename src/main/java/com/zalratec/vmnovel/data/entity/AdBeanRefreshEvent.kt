package com.zalratec.vmnovel.data.entity

/**
 * 刷新视频看多得金币的按钮数量
 */
class AdBeanRefreshEvent
