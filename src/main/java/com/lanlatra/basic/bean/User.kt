/*
 * One shared instance per process: id is computed, and the other fields are plain mutable
 * properties overwritten on each info load.
 */
package com.lanlatra.basic.bean

import com.zalratec.vmnovel.utils.manager.PrefsManager

/**
 * The logged-in account: its id is the one LoginAt's login stored; the settings screen loads the rest.
 */
class User {
    /**
     * Read from the stored login on every access, so it is 0 after logout. With no backing field,
     * an id in a parsed response has nowhere to go.
     */
    val id: Int
        get() = PrefsManager.getDevInitBean().user_id ?: 0
    var avatar: String? = null
    var nickname: String? = null
    var phone: String? = null
    var gender: Int = 0

    companion object {
        private val instance = User()

        fun getInstance() = instance
    }
}
