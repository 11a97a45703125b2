// Stand-in for the obfuscated pull-to-refresh layout the watch history uses (bh_mRefresh):
// a(listener) sets what a pull down runs while the content is at its top; q() ends the refresh.
package com.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

class RefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private var listener: (() -> Unit)? = null
    private var downY = 0f
    private var refreshing = false

    fun a(listener: () -> Unit) {
        this.listener = listener
    }

    fun q() {
        refreshing = false
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> downY = ev.y
            MotionEvent.ACTION_MOVE -> if (!refreshing && ev.y - downY > height / 4 && getChildAt(0)?.canScrollVertically(-1) != true) {
                refreshing = true
                listener?.invoke()
            }
        }
        return false
    }
}
