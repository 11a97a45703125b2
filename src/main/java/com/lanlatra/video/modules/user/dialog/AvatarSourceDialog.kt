/*
 * Shows the two choices as a list. The tapped row's index goes to onChoose, and the dialog closes.
 */
package com.lanlatra.video.modules.user.dialog

import android.app.Activity
import android.app.AlertDialog

// Where the avatar comes from: 1 = camera, 0 = album.
class AvatarSourceDialog(private val activity: Activity, private val onChoose: (Int) -> Unit) {
    fun show(): AlertDialog = AlertDialog.Builder(activity).setItems(arrayOf("相册", "拍照")) { _, which -> onChoose(which) }.show()
}
