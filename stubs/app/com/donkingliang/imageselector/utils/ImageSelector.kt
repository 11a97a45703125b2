// Stand-in for the ImageSelector library (not served; its builder's names are obfuscated here as a..e):
// start() asks the system's image picker for a result; the chosen paths come back under "select_result".
package com.donkingliang.imageselector.utils

import android.app.Activity
import android.content.Intent

class ImageSelector {
    class Builder {
        private val intent = Intent(Intent.ACTION_PICK).setType("image/*")

        fun a(value: Boolean) = apply { intent.putExtra("a", value) }

        fun b(value: Boolean) = apply { intent.putExtra("b", value) }

        fun c(value: Boolean) = apply { intent.putExtra("c", value) }

        fun d(value: Boolean) = apply { intent.putExtra("d", value) }

        fun e(value: Boolean) = apply { intent.putExtra("e", value) }

        /**
         * Opens the system picker, with the flags only as extras; the library opens its own
         * selector screen instead.
         */
        fun start(activity: Activity, requestCode: Int) = activity.startActivityForResult(intent, requestCode)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
