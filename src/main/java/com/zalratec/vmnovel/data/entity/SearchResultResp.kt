/*
 * The SearchResult response; SearchResultAdp draws each listed video as a tappable row.
 */
package com.zalratec.vmnovel.data.entity

class SearchResultResp {
    var video_list: List<VideoBean>? = null
}
