/*
 * A dialog whose only content is a progress spinner. When it is cancelled, it calls the listener's
 * onCancel if a listener was given; a null listener means cancelling does nothing extra.
 */
package com.zalratec.vmnovel.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.widget.ProgressBar

/**
 * A spinner shown while a request runs; cancelling it (back key) tells the listener.
 */
class LoadingDialog(activity: Activity, listener: Listener?) : Dialog(activity) {

    interface Listener {
        /**
         * Empty by default, so an implementer overrides it only when a cancel must stop something.
         */
        fun onCancel() {}
    }

    init {
        setContentView(ProgressBar(activity))
        setOnCancelListener { listener?.onCancel() }
    }
}
