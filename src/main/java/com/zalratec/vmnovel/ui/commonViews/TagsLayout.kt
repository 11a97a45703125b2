/*
 * onMeasure measures every child and runs place without laying out, to get the height. onLayout
 * runs the same place with the final width to position children, so both passes wrap identically.
 */
package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

/**
 * A flow layout: children are placed left to right and wrap to a new line when the width is used up.
 */
class TagsLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    /**
     * 8 dp in pixels, e.g. 24 at density 3, used between items and between lines.
     */
    private val gap = (8 * resources.displayMetrics.density).toInt()

    // Places the children within width; returns the height used.
    private fun place(width: Int, layout: Boolean): Int {
        var x = paddingLeft
        var y = paddingTop
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == View.GONE) continue
            // A child never wraps when first on a line, so one wider than the space still gets its
            // own line. With width 300, gap 24 and widths of 120 each, two fit on line one (at 0
            // and 144) and the third wraps, since 288 + 120 > 300.
            if (x > paddingLeft && x + child.measuredWidth > width - paddingRight) {
                x = paddingLeft
                y += lineHeight + gap
                lineHeight = 0
            }
            if (layout) child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            x += child.measuredWidth + gap
            lineHeight = maxOf(lineHeight, child.measuredHeight)
        }
        return y + lineHeight + paddingBottom
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(width, resolveSize(place(width, false), heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        place(r - l, true)
    }
}
