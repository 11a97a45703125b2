/*
 * Gson adapter for string fields that rewrites configured source texts to their target text on
 * read, applying rules in list order. On write, the value passes through unchanged.
 */
package com.lanlatra.repository.config

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.lanlatra.basic.util.createLazy

@Keep
class CommentContentGsonTypeAdapter : TypeAdapter<String>() {

    // Only replacements with at least one source text and a target text, or null when there are none
    private val mReplaceText: List<ConfigBean.ReplaceText>? by createLazy {
        ConfigBean.getInstance().replaceTexts()
            ?.filter { !it.from.isNullOrEmpty() && it.to != null }
            ?.takeIf { it.isNotEmpty() }
    }

    override fun read(reader: JsonReader?): String? {
        var content = reader?.nextString()
        // Rules run in order, so later rules also match text made by earlier ones. For example,
        // sources ["a","b"] with target "c" turn "ab" into "cc".
        mReplaceText?.forEach { replaceText ->
            replaceText.from.forEach {
                content = content?.replace(it, replaceText.to)
            }
        }
        return content
    }

    override fun write(out: JsonWriter?, value: String?) {
        out?.value(value)
    }
}
