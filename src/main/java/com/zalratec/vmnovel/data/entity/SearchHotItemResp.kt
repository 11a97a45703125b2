/*
 * One hot-search group: a cover value and the video names under it.
 */
package com.zalratec.vmnovel.data.entity

class SearchHotItemResp {
    var cover: String? = null
    var video_arr: List<NavVideoItemBean>? = null
}
