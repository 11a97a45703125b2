/*
 * Small Context, view and list helpers used across screens.
 */
package com.lanlatra.basic.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.EditText
import android.widget.ImageView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder

fun Context.getResString(id: Int): String = getString(id)

fun Context.showToast(id: Int) = showToast(getString(id))

fun Context.showToast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun ImageView.loadImage(model: Any?, options: (RequestBuilder<Drawable>) -> RequestBuilder<Drawable>) {
    // options receives the Glide request for this view and model, and returns the builder that is
    // loaded into it, e.g. { it.circleCrop() }.
    options(Glide.with(this).load(model)).into(this)
}

/**
 * Places the cursor after the last character, e.g. index 3 for "abc".
 */
fun EditText.moveCursorToEnd() = setSelection(text.length)

/**
 * Null for a null list or an index outside it: listOf(1).safeGet(5) and safeGet(-1) both give
 * null.
 */
fun <T> List<T>?.safeGet(index: Int): T? = this?.getOrNull(index)
