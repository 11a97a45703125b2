/*
 * Test support shared by the UI tests. A stub API server is started once per process on a free
 * port. A polling wait drives the main looper, and login helpers fill the form and wait for
 * loginStatus to change.
 */
package com.zalratec.vmnovel

import android.os.Looper
import com.tencent.mmkv.MMKV
import com.zalratec.vmnovel.ui.activity.login.LoginAt
import kotlinx.android.synthetic.main.at_login.*
import org.robolectric.Shadows.shadowOf
import stub.server.StubServer

// The stub API server, started once, and the app pointed at it (before ServerUrls loads).
object TestServer {
    val url: String by lazy {
        // Port 0 lets the system choose a free port; the real port is read back from the bound
        // address.
        val url = "http://127.0.0.1:${StubServer.start(0).address.port}"
        // The URL is stored in MMKV under oss_api_url, the key the app reads the API address from.
        MMKV.defaultMMKV().encode("oss_api_url", url)
        url
    }
}

// Runs the main looper until the condition holds (API calls deliver there).
fun waitFor(condition: () -> Boolean) {
    // The ten-second cap makes a condition that never holds fail the test instead of hanging it.
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        // The short sleep lets background threads move forward before queued main-thread work is
        // run.
        Thread.sleep(5)
        shadowOf(Looper.getMainLooper()).idle()
    }
}

// Lays a list out so that its rows exist as child views.
fun <T : android.view.View> laidOut(view: T): T {
    // 0 is UNSPECIFIED for both measure specs, so the view measures at the size it wants. It is
    // then given a fixed 1000 x 4000 frame, enough for the tests' rows to be created.
    view.measure(0, 0)
    view.layout(0, 0, 1000, 4000)
    return view
}

/**
 * again defaults to pw, so a form filled without it always has matching passwords.
 */
fun LoginAt.fill(id: String, pw: String, again: String = pw) {
    edt_id.setText(id)
    edt_pw.setText(pw)
    edt_pw_again.setText(again)
}

fun LoginAt.register(id: String) {
    btn_zhuce.performClick()
    fill(id, "secret1")
    btn_register.performClick()
    waitFor { loginStatus == 1 }
}

fun LoginAt.login(id: String) {
    fill(id, "secret1")
    btn_login.performClick()
    waitFor { loginStatus == 3 }
}
