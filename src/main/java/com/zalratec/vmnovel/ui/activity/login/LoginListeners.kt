/*
 * Click handlers and call results for LoginAt, which keeps one of three states in loginStatus: 1
 * login form, 2 register form, 3 logged in. Callbacks write the stored DevInitBean through
 * PrefsManager and then call updateShowStatus. BaseObserver dismisses their LoadingDialog when the
 * call ends.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.view.View
import com.zalratec.vmnovel.data.entity.DevInitBean
import com.zalratec.vmnovel.data.network.BaseObserver
import com.zalratec.vmnovel.ui.activity.Feedback.FeedbackAt
import com.zalratec.vmnovel.ui.dialog.LoadingDialog
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.manager.PrefsManager
import okhttp3.ResponseBody

// Switches between the login form (1) and the register form (2).
class ShowRegisterClickListener(private val at: LoginAt) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Any state other than 2 goes to 2, so from the logged-in state 3 a tap opens the register
        // form.
        at.loginStatus = if (at.loginStatus == 2) 1 else 2
        at.updateShowStatus()
    }
}

class LoginClickListener(private val at: LoginAt) : View.OnClickListener {
    override fun onClick(v: View?) = at.onLogin()
}

class DoRegisterClickListener(private val at: LoginAt) : View.OnClickListener {
    override fun onClick(v: View?) = at.onRegister()
}

class LogoutClickListener(private val at: LoginAt) : View.OnClickListener {
    override fun onClick(v: View?) = at.onLogout()
}

class LogoffClickListener(private val at: LoginAt) : View.OnClickListener {
    override fun onClick(v: View?) = at.onLogoff()
}

// There is no reset call: account problems are reported through feedback.
class ForgotPasswordClickListener(private val at: LoginAt) : View.OnClickListener {
    override fun onClick(v: View?) = FeedbackAt.start(at)
}

/**
 * These four override nothing and rely on LoadingDialog.Listener's defaults.
 */
class LoginDialogListener : LoadingDialog.Listener

class RegisterDialogListener : LoadingDialog.Listener

class LogoutDialogListener : LoadingDialog.Listener

class LogoffDialogListener : LoadingDialog.Listener

class LoginCallback(private val at: LoginAt, loading: LoadingDialog) : BaseObserver<DevInitBean>(loading) {
    override fun onNext(bean: DevInitBean) {
        // Forced to 2 before saving, whatever the server sent, so the stored bean counts as logged
        // in and its token goes out with later calls.
        bean.login_type = 2
        PrefsManager.setDevInitBean(bean)
        at.loginStatus = 3
        at.updateShowStatus()
    }
}

class RegisterCallback(private val at: LoginAt, loading: LoadingDialog) : BaseObserver<ResponseBody>(loading) {
    override fun onNext(body: ResponseBody) {
        // Registering does not log in; the screen returns to the login form (1).
        ToastUtils.showToast("注册成功")
        at.loginStatus = 1
        at.updateShowStatus()
    }
}

// Ends the stored login and returns to the login form.
open class LogoutCallback(private val at: LoginAt, loading: LoadingDialog) : BaseObserver<ResponseBody>(loading) {
    override fun onNext(body: ResponseBody) {
        // A default DevInitBean clears the token and user_id, so User.id reads 0 and requests
        // carry an empty token.
        PrefsManager.setDevInitBean(DevInitBean())
        at.loginStatus = 1
        at.updateShowStatus()
    }
}

/**
 * Logging off is handled exactly as logging out.
 */
class LogoffCallback(at: LoginAt, loading: LoadingDialog) : LogoutCallback(at, loading)
