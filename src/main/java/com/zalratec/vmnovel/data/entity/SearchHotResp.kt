/*
 * The HotConf response, a possibly null list of hot-search groups.
 */
package com.zalratec.vmnovel.data.entity

class SearchHotResp {
    var data: List<SearchHotItemResp>? = null
}
