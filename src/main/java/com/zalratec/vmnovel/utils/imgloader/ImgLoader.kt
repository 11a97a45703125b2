/*
 * Loads a URL into an ImageView with Glide, tied to the view's lifecycle. The three calls differ
 * only in cropping: none, a circle, or a centre crop for book covers.
 */
package com.zalratec.vmnovel.utils.imgloader

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImgLoader {
    fun loadCircleImg(view: ImageView, url: String?) {
        Glide.with(view).load(url).circleCrop().into(view)
    }

    fun loadImg(view: ImageView, url: String?) {
        Glide.with(view).load(url).into(view)
    }

    fun loadBookCover(view: ImageView, url: String?) {
        Glide.with(view).load(url).centerCrop().into(view)
    }
}
