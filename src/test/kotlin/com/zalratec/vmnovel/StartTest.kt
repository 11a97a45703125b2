/*
 * Checks that the manifest's application class is XsApp and that the launcher intent names
 * SearchAt7. It also checks that SearchAt7, built from that intent, fills its hot lists from the
 * stub server.
 */
package com.zalratec.vmnovel

import android.widget.LinearLayout
import com.zalratec.vmnovel.ui.activity.search.SearchAt7
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

// The app's start: the manifest's application and launcher screen, against the stub server.
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appAndLauncherComeUp() {
        // Read only for its side effect: it starts the stub server and stores the API URL before
        // the app reads it.
        TestServer.url
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is XsApp)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val at = Robolectric.buildActivity(SearchAt7::class.java, launch).setup().get()
        assertEquals(SearchAt7::class.java.name, launch.component!!.className)
        val hotList = at.findViewById<LinearLayout>(R.id.mHotList)
        // Waits on the main looper until at least one hot list view is added; it fails after ten
        // seconds.
        waitFor { hotList.childCount > 0 }
        println("started ${at.javaClass.simpleName} with ${hotList.childCount} hot lists")
    }
}
