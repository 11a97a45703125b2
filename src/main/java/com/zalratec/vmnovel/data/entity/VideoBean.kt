/*
 * All fields are nullable strings, year and score included; SearchResultAdp shows them and
 * VdPlayAt plays video_url.
 */
package com.zalratec.vmnovel.data.entity

class VideoBean {
    var video_id: String? = null
    var video_name: String? = null
    var video_cover: String? = null
    var video_year: String? = null
    var director: String? = null
    var starring: String? = null
    var video_brief: String? = null
    var score: String? = null
    // the play address
    var video_url: String? = null
}
