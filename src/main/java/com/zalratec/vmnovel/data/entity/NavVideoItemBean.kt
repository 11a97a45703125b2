/*
 * One video name; search suggestions and hot-search groups list these.
 */
package com.zalratec.vmnovel.data.entity

class NavVideoItemBean {
    var video_name: String? = null
}
