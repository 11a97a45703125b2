/*
 * Three holders, one per ad merchant, each building a new feed ad on every call. The CSJ and JHCSJ
 * holders build from the application, while the GDT holder builds a view from the current
 * activity.
 */
package com.zalratec.vmnovel.utils.manager

import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.qq.e.ads.nativ.NativeExpressADView
import com.zalratec.vmnovel.XsApp

// Each hands out the feed ad for the bookshelf/search lists from its merchant's SDK.
object AdManagerCSJ {
    fun popShuJiaListFeed(): TTNativeExpressAd? = TTNativeExpressAd(XsApp.getInstance())
}

object AdManagerGDT {
    // Set once the SDK is ready (XsApp start).
    var isInit = false

    fun popShuJiaListFeed(): NativeExpressADView? = NativeExpressADView(XsApp.curActivity)
}

object AdManagerJHCSJ {
    fun popShuJiaListFeed(): TTNativeExpressAd? = TTNativeExpressAd(XsApp.getInstance())
}
