/*
 * String constants for ad placements and related keys, kept in a companion object so callers read
 * them as AdPostion.SPLASH without an instance.
 */
package com.zalratec.vmnovel.data.entity

class AdPostion {
    /**
     * Each const val is inlined where it is used, so changing a value means recompiling every
     * caller; matches are exact string comparisons.
     */
    companion object {
        //加载欢迎页面广告
        const val SPLASH: String = "1"
        const val INSERT: String = "INSERT"//插屏
        const val BANNER: String = "BANNER"
        const val REWARD: String = "REWARD"
        const val DG_RECOMMEND: String = "5"
        const val SEARCH_AD: String = "11"//首页：搜索框底部广告；
        const val LISTEN_AD: String = "13"//首页“畅听”图标完整展示后的Banner广告
        const val APPID: String = "app_id"
        const val APPKey: String = "key"
        const val SJ_LIST: String = "12"//首页：书架的banner广告
        const val SEARCH_STREAM: String = "SEARCH_STREAM"
        const val VIDEO_STREAM: String = "VIDEO_STREAM"
        // 拉起插屏广告的位置
        const val APP_EXIT: String = "pos_10024"
        const val CACHE: String = "cache"
        // 最后一章的广告位
        const val ADS_LAST_READ_CHAPTER_END: String = "20"
        // 视频阅读再送时长的广告入口
        const val VIDEO_READ_FREE_ADD: String = "18"
    }
}
