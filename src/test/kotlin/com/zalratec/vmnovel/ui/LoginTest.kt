/*
 * Drives the login screen against the stub server. It covers registering, refusing a taken
 * account, logging in, logging out and deleting an account. It also covers the checks made before
 * any request, the forgotten-password link, and which API URL ServerUrls picks. The register and
 * login helpers wait for loginStatus, so each step has finished before the next one starts.
 */
package com.zalratec.vmnovel.ui

import com.lanlatra.basic.config.ServerUrls
import com.zalratec.vmnovel.TestServer
import com.zalratec.vmnovel.fill
import com.zalratec.vmnovel.login
import com.zalratec.vmnovel.register
import com.zalratec.vmnovel.ui.activity.Feedback.FeedbackAt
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
import org.robolectric.Shadows.shadowOf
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

    private fun awaitToast(text: String) = waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun registerThenRefuseTheSameAccount() {
        at.register("alice1")
        // register returns only once registration has finished, so the toast can be read at once.
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast())
        // A second registration with the same id must be refused with a toast from the server.
        at.btn_zhuce.performClick()
        at.fill("alice1", "secret1")
        at.btn_register.performClick()
        awaitToast("账号已存在")
    }

    @Test
    fun loginShowsTheAccount() {
        at.register("bobby")
        at.login("bobby")
        // After login the stored login state has type 2, and the screen shows the stored user id
        // and the account name.
        assertEquals(2, PrefsManager.getDevInitBean().login_type)
        assertEquals("id:${PrefsManager.getDevInitBean().user_id}", at.user_id.text.toString())
        assertEquals("bobby", at.user_name.text.toString())
    }

    @Test
    fun logoutReturnsToTheLoginForm() {
        at.register("carol")
        at.login("carol")
        at.btn_logout.performClick()
        waitFor { at.loginStatus == 1 }
        // Logout puts the stored type back to 0, and logging in again with the same account must
        // still work.
        assertEquals(0, PrefsManager.getDevInitBean().login_type)
        at.login("carol")
    }

    @Test
    fun logoffDeletesTheAccount() {
        at.register("david")
        at.login("david")
        // Logoff deletes the account, so the same id and password must then be rejected.
        at.btn_logoff.performClick()
        waitFor { at.loginStatus == 1 }
        at.fill("david", "secret1")
        at.btn_login.performClick()
        awaitToast("账号或密码错误")
    }

    @Test
    fun invalidFieldsAreRefusedBeforeSending() {
        // Each refusal comes straight from the form: empty fields, an id under five characters,
        // then passwords that differ on the register form.
        at.fill("", "secret1")
        at.btn_login.performClick()
        assertEquals("账号密码不能为空", ShadowToast.getTextOfLatestToast())
        at.fill("abcd", "secret1")
        at.btn_login.performClick()
        assertEquals("账号密码不能小于5位", ShadowToast.getTextOfLatestToast())
        at.btn_zhuce.performClick()
        at.fill("abcde", "secret1", "secret2")
        at.btn_register.performClick()
        assertEquals("两次密码必须一致！", ShadowToast.getTextOfLatestToast())
        // No dialog was ever shown by any of the three attempts.
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun forgotPasswordOpensFeedback() {
        at.btn_wangji.performClick()
        assertEquals(FeedbackAt::class.java.name, shadowOf(at).nextStartedActivity.component!!.className)
    }

    @Test
    fun serverUrlsChoices() {
        // With the OSS switch off, the URL that TestServer stored is used.
        assertEquals(TestServer.url, ServerUrls.getApiUrl())
        // Switching it on selects the main URL, and setUseSpare then selects the spare one. Both
        // switches are reset afterwards, so later tests in the process reach the stub server
        // again.
        ServerUrls.ossApiEnabled = true
        assertEquals("https://main-api.example", ServerUrls.getApiUrl())
        ServerUrls.setUseSpare(true)
        assertEquals("https://spare-api.example", ServerUrls.getApiUrl())
        ServerUrls.setUseSpare(false)
        ServerUrls.ossApiEnabled = false
    }
}
