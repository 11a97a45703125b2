package com.zalratec.vmnovel.data.entity

/**
 * 用户信息更改事件
 */
class AccChangeEvent(var headurl: String)
