/*
 * Robolectric tests of the settings screen. Each test registers and logs in its own account
 * through LoginAt, opens SettingActivity, and drives it by view id and through the latest
 * AlertDialog. It then checks texts, toasts, whether the screen finishes, and the User singleton.
 * The helpers share the at field: open() sets it, and click, text, choose and save act on it, so
 * open() must come first. A later open() starts a new activity that shows what was saved.
 */
package com.zalratec.vmnovel.ui

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Bitmap
import android.widget.TextView
import com.lanlatra.basic.bean.User
import com.lanlatra.basic.util.FileUtils
import com.lanlatra.video.modules.user.activity.SettingActivity
import com.zalratec.vmnovel.R
import com.zalratec.vmnovel.TestServer
import com.zalratec.vmnovel.login
import com.zalratec.vmnovel.register
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import com.zalratec.vmnovel.utils.manager.PrefsManager
import com.zalratec.vmnovel.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class SettingTest {
    /**
     * The screen the helpers act on; each open() replaces it with a newly built activity.
     */
    private lateinit var at: SettingActivity

    private fun loginAs(account: String) {
        // The value is discarded, so this read matters only for what accessing TestServer.url
        // does.
        TestServer.url
        Robolectric.buildActivity(LoginAt::class.java).setup().get().apply { register(account); login(account) }
    }

    private fun open(): SettingActivity {
        at = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // The phone text is empty until the screen has shown the user's data, so tests read texts
        // only after this wait.
        waitFor { !text(R.id.tv_phone).isEmpty() }
        return at
    }

    private fun click(id: Int) = at.findViewById<android.view.View>(id).performClick()

    private fun text(id: Int) = at.findViewById<TextView>(id).text.toString()

    /**
     * Clicks a row of the most recent dialog by index: on the gender dialog 1 gives "女", and on
     * the header dialog 0 starts the pick with request code 100.
     */
    private fun choose(item: Int) = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)

    // An image of random pixels, well over the 100 KB kept as it is.
    private fun bigImage() = File.createTempFile("pick", ".png").apply {
        val bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)
        // Alpha is forced to opaque. With noise in every channel, 160,000 pixels at three or four
        // bytes each stay several hundred KB as PNG, far above 102,400 bytes.
        bitmap.setPixels(IntArray(400 * 400) { Random.nextInt() or (0xFF shl 24) }, 0, 400, 0, 0, 400, 400)
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * A successful save closes the screen, so waiting for isFinishing waits for the save to end.
     */
    private fun save() {
        at.findViewById<TextView>(R.id.tv_complete).performClick()
        waitFor { at.isFinishing }
    }

    @Test
    fun editsAreSavedAndShownAgain() {
        loginAs("erin01")
        open()
        // A new account shows its account name as nickname, and "请选择" while no gender is set.
        assertEquals("erin01", text(R.id.tv_user_name))
        assertEquals("请选择", text(R.id.tv_gender))
        click(R.id.lly_gender)
        choose(1)
        assertEquals("女", text(R.id.tv_gender))
        // The name is set straight on the view, with no typing.
        at.findViewById<TextView>(R.id.tv_user_name).text = "新名字"
        click(R.id.rly_user_header)
        choose(0)
        val pick = shadowOf(at).nextStartedActivityForResult
        assertEquals(100, pick.requestCode)
        val picked = bigImage()
        // The picked path goes back as a one-item list under "select_result", the result key the
        // image selector stub names.
        shadowOf(at).receiveResult(pick.intent, Activity.RESULT_OK, Intent().putStringArrayListExtra("select_result", arrayListOf(picked.path)))
        val complete = at.findViewById<TextView>(R.id.tv_complete)
        // Complete is disabled straight after the pick and enabled again once compression ends, so
        // saving cannot start before the compressed file exists.
        assertFalse(complete.isEnabled)
        waitFor { complete.isEnabled }
        // single() fails unless the temp folder holds exactly one file, the compressed copy.
        val compressed = FileUtils.getTmpDir().listFiles()!!.single()
        // A smaller file shows the image was compressed rather than kept as it is.
        assertTrue(compressed.length() < picked.length())
        save()
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast())
        // A new activity shows what was loaded back, not the edited views.
        open()
        assertEquals("新名字", text(R.id.tv_user_name))
        assertEquals("女", text(R.id.tv_gender))
        // The server builds an uploaded avatar's URL as files/avatar-…, so this shows the image
        // was uploaded.
        assertTrue(User.getInstance().avatar!!.contains("/files/avatar-"))
    }

    @Test
    fun tooLongNicknameIsRefused() {
        // 13 characters, one more than the 12 the toast allows; as the unchanged nickname, it
        // makes saving fail without any edit.
        loginAs("abcdefghijklm")
        open().findViewById<TextView>(R.id.tv_complete).performClick()
        assertEquals("保存失败,昵称最多包含12个字符", ShadowToast.getTextOfLatestToast())
        assertFalse(at.isFinishing)
    }

    @Test
    fun logoutAsksFirst() {
        loginAs("frank1")
        open()
        click(R.id.btn_out_login)
        // The negative button only dismisses the dialog; the screen stays open.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        assertFalse(at.isFinishing)
        click(R.id.btn_out_login)
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { at.isFinishing }
        assertEquals("已退出登录", ShadowToast.getTextOfLatestToast())
        // A new login screen built after logout must report loginStatus 1.
        assertEquals(1, Robolectric.buildActivity(LoginAt::class.java).setup().get().loginStatus)
    }

    @Test
    fun noAvatarPickedStillSaves() {
        loginAs("grace1")
        open()
        click(R.id.rly_user_header)
        choose(1)
        // The pick is cancelled with no data, and Complete must stay enabled.
        shadowOf(at).receiveResult(shadowOf(at).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(at.findViewById<TextView>(R.id.tv_complete).isEnabled)
        save()
        open()
        // No avatar was sent, so the user's avatar stays the empty string.
        assertEquals("", User.getInstance().avatar)
    }

    @Test
    fun failedSaveShowsTheError() {
        loginAs("henry1")
        open()
        // The stored token is replaced with one the server never issued, so the save request is
        // refused; StubServer answers such a token with 401 and "请先登录".
        PrefsManager.setDevInitBean(PrefsManager.getDevInitBean().apply { token = "ended" })
        at.findViewById<TextView>(R.id.tv_complete).performClick()
        // Waits for the error toast, as a failed save does not close the screen.
        waitFor { ShadowToast.getTextOfLatestToast() == "请先登录" }
        assertFalse(at.isFinishing)
    }
}
