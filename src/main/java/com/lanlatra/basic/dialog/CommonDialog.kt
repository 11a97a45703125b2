/*
 * Wraps AlertDialog with two labelled buttons whose clicks are passed on to View listeners, with
 * the clicked Button as the view.
 */
package com.lanlatra.basic.dialog

import android.app.AlertDialog
import android.content.Context
import android.view.View

// A question with confirm and cancel.
class CommonDialog(context: Context) : AlertDialog(context) {
    /**
     * Call before show(); AlertDialog dismisses itself after the click.
     */
    fun setConfirmClickListener(listener: View.OnClickListener) =
        setButton(BUTTON_POSITIVE, "确定") { _, _ -> listener.onClick(getButton(BUTTON_POSITIVE)) }

    fun setCancelClickListener(listener: View.OnClickListener) =
        setButton(BUTTON_NEGATIVE, "取消") { _, _ -> listener.onClick(getButton(BUTTON_NEGATIVE)) }
}
