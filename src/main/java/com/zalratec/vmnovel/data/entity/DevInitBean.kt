/*
 * A freshly built instance is the logged-out state: login_type 0, no user id and no token.
 */
package com.zalratec.vmnovel.data.entity

/**
 * The stored account state; login_type 2 means logged in.
 */
class DevInitBean {
    var login_type: Int = 0
    var user_id: Int? = null
    var nickname: String? = null
    var cover: String? = ""
    var token: String? = null
}
