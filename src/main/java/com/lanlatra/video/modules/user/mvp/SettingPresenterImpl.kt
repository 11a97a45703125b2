/*
 * Runs the settings screen's user calls through call, which shows loading, then hides it and
 * either runs the success step or shows the error on the view. Loading info copies the response
 * into the User singleton and notifies its GlobalObservable listeners. Logging out writes a
 * default DevInitBean before telling the view.
 */
package com.lanlatra.video.modules.user.mvp

import android.util.Base64
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.global.GlobalObservable
import com.zalratec.vmnovel.data.entity.DevInitBean
import com.zalratec.vmnovel.data.network.BaseObserver
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import io.reactivex.Observable
import java.io.File

/**
 * The settings screen's server calls, through the app's API and its logged-in token.
 */
class SettingPresenterImpl(private val view: SettingView) : UserPresenter {

    /**
     * onError is overridden, so view.showError replaces BaseObserver's toast.
     */
    private fun <T> call(request: Observable<T>, done: (T) -> Unit) {
        view.setLoading(true)
        request.subscribe(object : BaseObserver<T>() {
            override fun onNext(result: T) {
                view.setLoading(false)
                done(result)
            }

            override fun onError(e: Throwable) {
                view.setLoading(false)
                view.showError(e.message)
            }
        })
    }

    override fun loadUserInfo(id: String) = call(BookApi.getInstanceStatic().UserInfo(id)) {
        User.getInstance().apply {
            avatar = it.avatar
            nickname = it.nickname
            phone = it.phone
            gender = it.gender
            GlobalObservable.notify(this)
        }
    }

    override fun updateUserInfo(avatar: File?, nickname: String, gender: Int) {
        val map = hashMapOf("nickname" to nickname, "gender" to gender.toString())
        // The avatar travels as Base64 of the file bytes, without line breaks. Without a file the
        // key is left out, and gender goes as text, e.g. 1 becomes "1".
        avatar?.let { map["avatar"] = Base64.encodeToString(it.readBytes(), Base64.NO_WRAP) }
        call(BookApi.getInstanceStatic().UserUpdate(FunUtils.retrofit_post_json(map))) { view.onUpdateUserInfoSuccess() }
    }

    // Also ends LoginAt's stored login.
    override fun logout() = call(BookApi.getInstanceStatic().UserLogout()) {
        PrefsManager.setDevInitBean(DevInitBean())
        view.onLogoutSuccess()
    }
}
