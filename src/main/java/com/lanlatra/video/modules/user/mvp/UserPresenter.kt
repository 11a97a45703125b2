/*
 * The actions a settings screen asks of its presenter; SettingPresenterImpl implements them.
 */
package com.lanlatra.video.modules.user.mvp

import java.io.File

interface UserPresenter {
    fun loadUserInfo(id: String)

    fun updateUserInfo(avatar: File?, nickname: String, gender: Int)

    fun logout()
}
