// Stand-in for the GDT ad SDK's feed ad view: render() shows a plain placeholder ad; contacts no network.
package com.qq.e.ads.nativ

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView

class NativeExpressADView(context: Context) : FrameLayout(context) {
    /**
     * Adds a fixed placeholder at once, unlike the SDK's asynchronous render.
     */
    fun render() {
        removeAllViews()
        addView(TextView(context).apply {
            text = "广告"
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.rgb(0xC8, 0xE6, 0xC9))
            setPadding(24, 24, 24, 24)
        })
    }
}
