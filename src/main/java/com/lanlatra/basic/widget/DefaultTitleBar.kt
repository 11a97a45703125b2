/*
 * A TextView used as a title bar; setTitle simply replaces its text.
 */
package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

class DefaultTitleBar(context: Context, attrs: AttributeSet?) : TextView(context, attrs) {
    fun setTitle(title: String) {
        text = title
    }
}
