/*
 * Compile-time string constants for the search page and its click, input and word events.
 */
package com.zalratec.vmnovel

// Names of the pages and events recorded through XsApp.onEvent.
object Statistics {
    const val SEARCH = "search"
    const val SEARCH_CLICK = "search_click"
    const val SEARCH_INPUT = "search_input"
    const val SEARCH_WORD = "search_word"
}
