/*
 * The screen contract for the settings presenter. The default loading, error and message helpers
 * go through getContext, which must be a com.lanlatra BaseActivity, or the loading cast throws
 * ClassCastException.
 */
package com.lanlatra.video.modules.user.mvp

import android.content.Context
import com.lanlatra.basic.activity.BaseActivity
import com.lanlatra.basic.util.showToast
import com.lanlatra.video.modules.user.bean.UpdateBean

interface SettingView {
    fun getContext(): Context

    fun setLoading(isLoading: Boolean) = if (isLoading) showLoading() else hideLoading()

    fun showLoading() = (getContext() as BaseActivity).loadingDialog.show()

    fun hideLoading() = (getContext() as BaseActivity).loadingDialog.dismiss()

    fun showError(message: String?) = getContext().showToast(message.orEmpty())

    fun showUpdateInfo(info: UpdateBean) = getContext().showToast(info.msg.orEmpty())

    fun onUpdateUserInfoSuccess()

    fun onLogoutSuccess()
}
