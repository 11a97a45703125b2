// Stand-in for the CSJ ad SDK's express feed ad: a plain placeholder ad view; contacts no network.
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.TextView

class TTNativeExpressAd(context: Context) {

    interface ExpressAdInteractionListener {
        fun onAdClicked(view: View?, type: Int)

        fun onAdShow(view: View?, type: Int)

        fun onRenderFail(view: View?, msg: String?, code: Int)

        fun onRenderSuccess(view: View?, width: Float, height: Float)
    }

    private var listener: ExpressAdInteractionListener? = null

    val expressAdView: View = TextView(context).apply {
        text = "广告"
        setTextColor(Color.BLACK)
        setBackgroundColor(Color.rgb(0xFF, 0xE0, 0xB2))
        setPadding(24, 24, 24, 24)
        setOnClickListener { listener?.onAdClicked(it, 0) }
    }

    fun setExpressInteractionListener(listener: ExpressAdInteractionListener) {
        this.listener = listener
    }

    fun render() {
        // Calls both callbacks synchronously, success with a size of 0 by 0; the SDK renders
        // asynchronously and reports the ad's real size.
        listener?.onRenderSuccess(expressAdView, 0f, 0f)
        listener?.onAdShow(expressAdView, 0)
    }
}
