/*
 * Shows short or long toasts through the application context, so callers need no activity at hand.
 */
package com.zalratec.vmnovel.utils

import android.widget.Toast
import com.zalratec.vmnovel.XsApp

object ToastUtils {
    fun showToast(msg: String?) = Toast.makeText(XsApp.getInstance(), msg, Toast.LENGTH_SHORT).show()

    fun showLongToast(msg: String?) = Toast.makeText(XsApp.getInstance(), msg, Toast.LENGTH_LONG).show()
}
