package com.zalratec.vmnovel.data.entity

/**
 * 刷新话题页面，分享成功后的事件
 */
class ShareSuccessEvent
