/*
 * Shows one screen that switches between a login form, a registration form and a logged-in profile
 * view, driven by the integer loginStatus. configViews wires the buttons and picks the starting
 * state from the stored init bean's login_type. updateShowStatus then sets visibility for every
 * view of that state. onLogin, onRegister, onLogoff and onLogout each show a LoadingDialog on
 * XsApp.curActivity before starting a BookApi request, and hand this activity and the dialog to a
 * callback.
 */
package com.zalratec.vmnovel.ui.activity.login

import android.content.Context
import android.content.Intent
import android.view.View
import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.XsApp
import com.zalratec.vmnovel.ui.dialog.LoadingDialog
import com.zalratec.vmnovel.data.network.BookApi
import com.zalratec.vmnovel.utils.FunUtils
import com.zalratec.vmnovel.utils.ToastUtils
import com.zalratec.vmnovel.utils.imgloader.ImgLoader
import com.zalratec.vmnovel.utils.manager.PrefsManager
import kotlinx.android.synthetic.main.at_login.*
import java.util.HashMap

/**
 * login界面
 */
class LoginAt : BaseActivity() {

    companion object {
        fun start(context: Context) {
            val intent = Intent(context, LoginAt::class.java)
            // FLAG_ACTIVITY_NEW_TASK lets start be called with a non-Activity context such as the
            // application context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }
    }

    /**
     * 1 is the login form, 2 the registration form, 3 the logged-in view; any other value makes
     * updateShowStatus change nothing. It is public and mutable, so other code can change it and
     * call updateShowStatus again.
     */
    var loginStatus = 1
    
    override fun getPageName(): String {
        return "";
    }

    override fun configViews() {
        btn_back.setOnClickListener(BackClickListener(this))
        btn_zhuce.setOnClickListener(ShowRegisterClickListener(this))
        btn_wangji.setOnClickListener(ForgotPasswordClickListener(this))
        btn_login.setOnClickListener(LoginClickListener(this))
        btn_register.setOnClickListener(DoRegisterClickListener(this))
        // login_type 2 opens straight into the logged-in view; any other value, including 0, opens
        // the login form.
        if (PrefsManager.getDevInitBean().login_type==2){
            loginStatus = 3
            updateShowStatus()
        }else{
            loginStatus = 1
            updateShowStatus()
        }
        btn_logoff.setOnClickListener(LogoffClickListener(this))
        btn_logout.setOnClickListener(LogoutClickListener(this))
    }

    override fun initDatas() {
    }

    override fun getLayoutId(): Int {
        // Views are reached through the at_login synthetic import, so the alternate layout must
        // declare the same view IDs.
        if (FunUtils.getAppID() == "jinglingbfq") {
            return R.layout.at_login_jingling
        }
        return R.layout.at_login
    }

    override fun initStatusBar() {
        // For this app ID the status bar is transparent with dark icons; otherwise it is black
        // with light icons.
        if (FunUtils.getAppID() == "jinglingbfq") {
            ImmersionBar.with(this)
                .reset()
                .navigationBarColor(R.color.colorStatusBar)
                .statusBarColor(R.color.transparent)
                .statusBarDarkFont(true)
                .init()
        } else {
            ImmersionBar.with(this)
                .reset()
                .navigationBarColor(R.color.colorStatusBar)
                .statusBarColor(R.color.black)
                .statusBarDarkFont(false)
                .init()
        }
    }

    fun onLogin(){
        // Empty fields are checked before length, so a blank field always gets the "cannot be
        // empty" toast rather than the length toast.
        if(edt_id.text.isNullOrEmpty() || edt_pw.text.isNullOrEmpty()){
            ToastUtils.showLongToast("账号密码不能为空")
            return
        }
        // Both fields need at least 5 characters: account "abcd" (4) is rejected, "abcde" (5)
        // passes.
        if(edt_id.text.length < 5 || edt_pw.text.length < 5){
            ToastUtils.showLongToast("账号密码不能小于5位")
            return
        }
        // The dialog is attached to XsApp.curActivity, not to this activity.
        var loading = LoadingDialog(XsApp.curActivity, LoginDialogListener())
        loading.show()
        val p = HashMap<String, String>()
        p.put("account", edt_id.text.toString())
        p.put("password", edt_pw.text.toString())
        // The map is sent as JSON with keys account and password; LoginCallback receives both this
        // activity and the dialog.
        BookApi.getInstanceStatic().UserLogin(FunUtils.retrofit_post_json(p))
            .subscribe(LoginCallback(this,loading))
    }

    fun onLogoff(){
        var loading = LoadingDialog(XsApp.curActivity, LogoffDialogListener())
        loading.show()
        // No input is checked before logoff; the request starts as soon as the dialog is shown.
        BookApi.getInstanceStatic().UserLogoff()
            .subscribe(LogoffCallback(this,loading))
    }

    fun onLogout(){
        var loading = LoadingDialog(XsApp.curActivity, LogoutDialogListener())
        loading.show()
        BookApi.getInstanceStatic().UserLogout()
            .subscribe(LogoutCallback(this,loading))
    }

    fun onRegister(){
        if(edt_id.text.isNullOrEmpty() || edt_pw.text.isNullOrEmpty()){
            ToastUtils.showLongToast("账号密码不能为空")
            return
        }
        if(edt_id.text.length < 5 || edt_pw.text.length < 5){
            ToastUtils.showLongToast("账号密码不能小于5位")
            return
        }
        // The match is checked only after the empty and length checks pass, and the comparison is
        // exact, so case and spacing must match.
        val pw = edt_pw_again.text.toString()
        if (pw != edt_pw.text.toString()){
            ToastUtils.showLongToast("两次密码必须一致！")
            return
        }
        var loading = LoadingDialog(XsApp.curActivity, RegisterDialogListener())
        loading.show()
        val p = HashMap<String, String>()
        p.put("account", edt_id.text.toString())
        p.put("password", edt_pw.text.toString())
        BookApi.getInstanceStatic().UserRegister(FunUtils.retrofit_post_json(p))
            .subscribe(RegisterCallback(this,loading))
    }

    fun updateShowStatus(){
        // Each branch sets every managed view explicitly, so switching states leaves no view from
        // the previous state showing.
        if (loginStatus == 1){
            // 登录
            edt_id.visibility = View.VISIBLE
            edt_pw.visibility = View.VISIBLE
            edt_pw_again.visibility = View.GONE
            btn_login.visibility = View.VISIBLE
            // When login_type is 2, the login state hides btn_zhuce, so there is no entry to the
            // registration form.
            if (PrefsManager.getDevInitBean().login_type==2){
                btn_zhuce.visibility = View.GONE
            }else{
                btn_zhuce.visibility = View.VISIBLE
            }
            btn_register.visibility = View.GONE
            btn_logout.visibility = View.GONE
            btn_logoff.visibility = View.GONE
            user_info_layout.visibility = View.GONE
        }
        else if (loginStatus == 2){
            // 注册
            edt_id.visibility = View.VISIBLE
            edt_pw.visibility = View.VISIBLE
            edt_pw_again.visibility = View.VISIBLE
            btn_login.visibility = View.GONE
            btn_register.visibility = View.VISIBLE
            btn_logout.visibility = View.GONE
            btn_logoff.visibility = View.GONE
            user_info_layout.visibility = View.GONE
            // The registration state shows btn_zhuce whatever login_type is.
            btn_zhuce.visibility = View.VISIBLE
        }
        else if (loginStatus == 3){
            // 已登录
            edt_id.visibility = View.GONE
            edt_pw.visibility = View.GONE
            edt_pw_again.visibility = View.GONE
            btn_login.visibility = View.GONE
            btn_register.visibility = View.GONE
            btn_logout.visibility = View.VISIBLE
            btn_logoff.visibility = View.VISIBLE
            user_info_layout.visibility = View.VISIBLE
            btn_zhuce.visibility = View.GONE
            // Only the logged-in state refreshes the profile fields.
            updateUserInfo()
        }
    }

    fun updateUserInfo(){
        // The init bean is read fresh on each call.
        val initBean = PrefsManager.getDevInitBean()
        // Each field is written only when it is present, so a missing cover, id or nickname leaves
        // whatever the view already showed.
        if (!initBean.cover.isNullOrEmpty()){
            ImgLoader.loadCircleImg(rl_img,initBean.cover)
        }
        if (initBean.user_id!=null){
            // A user_id of 42 is shown as "id:42".
            user_id.text = "id:${initBean.user_id}"
        }
        if (!initBean.nickname.isNullOrEmpty()){
            user_name.text = initBean.nickname
        }
    }
}
