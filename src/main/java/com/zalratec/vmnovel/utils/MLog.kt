/*
 * Logs any value at error level under a tag; a null value logs as the text "null".
 */
package com.zalratec.vmnovel.utils

import android.util.Log

object MLog {
    fun e(tag: String, value: Any?) {
        Log.e(tag, value.toString())
    }
}
