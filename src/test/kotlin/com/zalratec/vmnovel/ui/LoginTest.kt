package com.zalratec.vmnovel.ui

import com.lanlatra.basic.config.ServerUrls
import com.zalratec.vmnovel.TestServer
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.waitFor
import kotlinx.android.synthetic.main.at_login.*
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private lateinit var at: LoginAt

    @Before
    fun setUp() {
        TestServer.url
        at = Robolectric.buildActivity(LoginAt::class.java).setup().get()
    }

    private fun fill(id: String, pw: String, again: String = pw) {
        at.edt_id.setText(id)
        at.edt_pw.setText(pw)
        at.edt_pw_again.setText(again)
    }

    private fun register(id: String) {
        at.btn_zhuce.performClick()
        fill(id, "secret1")
        at.btn_register.performClick()
        waitFor { at.loginStatus == 1 }
    }

    private fun login(id: String) {
        fill(id, "secret1")
        at.btn_login.performClick()
        waitFor { at.loginStatus == 3 }
    }

    private fun awaitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun registerThenRefuseTheSameAccount() {
        register("alice1")
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        at.btn_zhuce.performClick()
        fill("alice1", "secret1")
        at.btn_register.performClick()
        awaitToast("账号已存在")
    }

    @Test
    fun loginShowsTheAccount() {
        register("bobby")
        login("bobby")
        assertEquals(2, PrefsManager.getDevInitBean().login_type)
        assertEquals("id:${PrefsManager.getDevInitBean().user_id}", at.user_id.text.toString())
        assertEquals("bobby", at.user_name.text.toString())
    }

    @Test
    fun logoutReturnsToTheLoginForm() {
        register("carol")
        login("carol")
        at.btn_logout.performClick()
        waitFor { at.loginStatus == 1 }
        assertEquals(0, PrefsManager.getDevInitBean().login_type)
        login("carol")
    }

    @Test
    fun logoffDeletesTheAccount() {
        register("david")
        login("david")
        at.btn_logoff.performClick()
        waitFor { at.loginStatus == 1 }
        fill("david", "secret1")
        at.btn_login.performClick()
        awaitToast("账号或密码错误")
    }

    @Test
    fun invalidFieldsAreRefusedBeforeSending() {
        fill("", "secret1")
        at.btn_login.performClick()
        assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast())
        fill("abcd", "secret1")
        at.btn_login.performClick()
        assertEquals("账号密码不能小于5位", ShadowToast.getTextOfLatestToast())
        at.btn_zhuce.performClick()
        fill("abcde", "secret1", "secret2")
        at.btn_register.performClick()
        assertEquals("两次密码必须一致！", ShadowToast.getTextOfLatestToast())
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun serverUrlsChoices() {
        assertEquals(TestServer.url, ServerUrls.getApiUrl())
        ServerUrls.ossApiEnabled = true
        assertEquals("https://main-api.example", ServerUrls.getApiUrl())
        ServerUrls.setUseSpare(true)
        assertEquals("https://spare-api.example", ServerUrls.getApiUrl())
        ServerUrls.setUseSpare(false)
        ServerUrls.ossApiEnabled = false
    }
}
