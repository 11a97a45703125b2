/*
 * The listener is kept in a field and read at call time, so it can be set before or after the
 * input connection exists. The hook lives in a wrapper around the connection the EditText builds.
 */
package com.zalratec.vmnovel.ui.activity.search

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.view.inputmethod.InputConnectionWrapper
import android.widget.EditText

/**
 * An EditText that tells its listener the text whenever the input method finishes composing.
 */
class MyEditText(context: Context, attrs: AttributeSet?) : EditText(context, attrs) {
    private var finishComposingListener: ((CharSequence) -> Unit)? = null

    fun setOnFinishComposingListener(listener: (CharSequence) -> Unit) {
        finishComposingListener = listener
    }

    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        val connection = super.onCreateInputConnection(outAttrs) ?: return null
        // false: the wrapper's target cannot be replaced later.
        return object : InputConnectionWrapper(connection, false) {
            override fun finishComposingText(): Boolean {
                val result = super.finishComposingText()
                // Invoked after super, so the committed characters are already in text, the
                // EditText's own Editable. It fires on every call, even when nothing was
                // composing.
                finishComposingListener?.invoke(text)
                return result
            }
        }
    }
}
