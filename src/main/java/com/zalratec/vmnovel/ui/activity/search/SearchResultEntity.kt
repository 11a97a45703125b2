/*
 * A mutable row holder. SearchResultAdp reads complete for suggestions and searchResult for
 * results, and uses viewType only to pick the view it creates.
 */
package com.zalratec.vmnovel.ui.activity.search

import com.zalratec.vmnovel.data.entity.NavVideoItemBean
import com.zalratec.vmnovel.data.entity.SearchResultResp
import com.zalratec.vmnovel.data.entity.VideoBean

/**
 * A row of the search list: viewType 0 is a suggestion (complete), 1 a search response's videos.
 */
class SearchResultEntity(val viewType: Int) {
    var complete: NavVideoItemBean? = null
    var video: VideoBean? = null
    var searchResult: SearchResultResp? = null
}
