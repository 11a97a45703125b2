package com.lanlatra.basic.bean

/**
 * The logged-in account; LoginAt's login sets its id, the settings screen loads the rest.
 */
class User {
    var id: Int = 0
    var avatar: String? = null
    var nickname: String? = null
    var phone: String? = null
    var gender: Int = 0

    companion object {
        private val instance = User()

        fun getInstance() = instance
    }
}
