package com.zalratec.vmnovel.ui.commonViews

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView

// Shown in place of a list that has nothing to show.
class NoDataView(context: Context, attrs: AttributeSet?) : TextView(context, attrs)
