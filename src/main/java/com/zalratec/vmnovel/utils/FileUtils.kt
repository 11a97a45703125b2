/*
 * Returns the express view of a ByteDance SDK native ad, for the caller to add to a layout.
 */
package com.zalratec.vmnovel.utils

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTNativeExpressAd

object FileUtils {
    // The ad's view, ready to be added to a slot in parent.
    fun getExpressAdView(parent: ViewGroup, ad: TTNativeExpressAd): View = ad.expressAdView
}
