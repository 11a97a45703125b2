// Stand-in for an obfuscated utilcode name the app calls: e_2.c() is the status bar height (utilcodex's BarUtils).
package com.blankj.utilcode.util

object e_2 {
    @JvmStatic
    fun c(): Int = BarUtils.getStatusBarHeight()
}
