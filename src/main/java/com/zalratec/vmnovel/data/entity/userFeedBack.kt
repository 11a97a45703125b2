/*
 * The Feedback response: entries of category, text, creation time and reply.
 */
package com.zalratec.vmnovel.data.entity

class userFeedBack {
    var data: List<fb>? = null

    class fb(val ctg: String?, val msg: String?, val create_time: Long, val reply: String?)
}
