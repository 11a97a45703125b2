/*
 * Lists the two genders and passes the tapped index to onSelect; tapping closes the dialog.
 */
package com.lanlatra.video.modules.user.dialog

import android.app.Activity
import android.app.AlertDialog

// 0 = 男, 1 = 女.
class GenderSelectDialog(private val activity: Activity, private val onSelect: (Int) -> Unit) {
    fun show(): AlertDialog = AlertDialog.Builder(activity).setItems(arrayOf("男", "女")) { _, index -> onSelect(index) }.show()
}
