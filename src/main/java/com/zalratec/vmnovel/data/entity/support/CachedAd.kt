/*
 * Pairs an ad's info, of unspecified type, with a bitmap image.
 */
package com.zalratec.vmnovel.data.entity.support

import android.graphics.Bitmap

data class CachedAd(var adInfo: Any?, val bitmap: Bitmap)
