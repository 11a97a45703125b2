package com.lanlatra.video.modules.user.bean

// The server's answer to a user info update.
class UpdateBean(val msg: String?)
