/*
 * A singleton that reads the setting_title_visible boolean resource on each call, so it needs
 * XsApp created first.
 */
package com.lanlatra.repository.config

import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp

// Settings shipped with the app.
class ConfigBean {
    fun isSettingTitleVisible() = XsApp.getInstance().resources.getBoolean(R.bool.setting_title_visible)

    companion object {
        private val instance = ConfigBean()

        fun getInstance() = instance
    }
}
