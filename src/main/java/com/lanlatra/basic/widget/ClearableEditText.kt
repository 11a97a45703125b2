/*
 * A plain EditText with no added behaviour, constructible from XML layouts.
 */
package com.lanlatra.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.EditText

class ClearableEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs)
