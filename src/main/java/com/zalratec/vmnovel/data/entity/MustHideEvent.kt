package com.zalratec.vmnovel.data.entity

/**
 * 有些页面必须隐藏底部选项
 */
class MustHideEvent
