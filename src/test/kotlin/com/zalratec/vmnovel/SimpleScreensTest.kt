/*
 * Checks that two plain screens open from their static start helpers and close on the back button.
 * The helper runs the start call, takes the intent that call queued on the application, and builds
 * that activity through its full lifecycle. It then clicks btn_back and asserts that the activity
 * is finishing.
 */
package com.zalratec.vmnovel

import android.app.Activity
import com.zalratec.vmnovel.ui.activity.Upload.UpLoadAt
import com.zalratec.vmnovel.ui.activity.editUser.EditUserAt
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SimpleScreensTest {

    private fun <T : Activity> opensAndGoesBack(start: () -> Unit, klass: Class<T>) {
        start()
        // Using the queued intent rather than a bare one also checks that start builds an intent
        // the screen accepts.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val at = Robolectric.buildActivity(klass, intent).setup().get()
        at.findViewById<android.view.View>(R.id.btn_back).performClick()
        assertTrue(at.isFinishing)
    }

    @Test
    fun uploadOpensAndBackCloses() = opensAndGoesBack({ UpLoadAt.start(RuntimeEnvironment.getApplication()) }, UpLoadAt::class.java)

    @Test
    fun editUserOpensAndBackCloses() = opensAndGoesBack({ EditUserAt.start(RuntimeEnvironment.getApplication()) }, EditUserAt::class.java)
}
