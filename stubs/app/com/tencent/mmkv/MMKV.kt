// Stand-in for Tencent's MMKV key-value store, whose native library cannot load on the JVM.
// Keeps the values in memory for the life of the process; only the members the app calls.
package com.tencent.mmkv

class MMKV private constructor() {
    private val values = HashMap<String, String?>()

    fun decodeString(key: String): String? = synchronized(values) { values[key] }

    fun encode(key: String, value: String?): Boolean {
        synchronized(values) { values[key] = value }
        return true
    }

    companion object {
        private val default = MMKV()

        /**
         * Needs no prior initialize call, unlike MMKV, which throws without one.
         */
        @JvmStatic
        fun defaultMMKV(): MMKV = default
    }
}
