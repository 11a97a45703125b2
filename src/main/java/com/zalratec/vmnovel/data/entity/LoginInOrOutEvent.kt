/*
 * Event object that carries whether the user is now logged in.
 */
package com.zalratec.vmnovel.data.entity

class LoginInOrOutEvent(val isLogin: Boolean)
