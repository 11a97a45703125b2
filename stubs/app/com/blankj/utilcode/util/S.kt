// Stand-in for an obfuscated utilcode name the app calls: S.e(activity) hides the keyboard (utilcodex's KeyboardUtils).
package com.blankj.utilcode.util

import android.app.Activity

object S {
    @JvmStatic
    fun e(activity: Activity) = KeyboardUtils.hideSoftInput(activity)
}
