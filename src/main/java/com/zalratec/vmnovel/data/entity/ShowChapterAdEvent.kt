package com.zalratec.vmnovel.data.entity

/**
 * 判断是否是点击章节广告的按钮
 */
class ShowChapterAdEvent(var video_msg: String)
