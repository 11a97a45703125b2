/*
 * Callbacks for a full search with its source, a quick search and a hot-search refresh.
 */
package com.zalratec.vmnovel.ui.activity.search

interface OnSearchEventListener {
    fun onSearch(content: String, fromWhere: Int)

    fun onFastSearch(content: String?)

    fun onRefreshHotSearch()
}
