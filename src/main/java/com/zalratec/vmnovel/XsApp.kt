/*
 * The Application keeps itself and the front activity reachable from companion fields, for code
 * that holds no Context.
 */
package com.zalratec.vmnovel

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log
import com.zalratec.vmnovel.utils.manager.AdManagerGDT

class XsApp : Application() {

    companion object {
        /**
         * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, so
         * FileUtils and ConfigBean must run after the app is created.
         */
        private lateinit var instance: XsApp

        // The activity in front; set when an activity is created and when it resumes.
        lateinit var curActivity: Activity

        /**
         * A process-wide switch, true until other code sets it.
         */
        var adEnabled = true

        fun getInstance(): XsApp = instance
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        // the GDT SDK stand-in needs no set-up
        AdManagerGDT.isInit = true
        // Nothing resets curActivity when an activity pauses or is destroyed, so it keeps pointing
        // at the last one created or resumed.
        registerActivityLifecycleCallbacks(object : ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) { curActivity = activity }
            override fun onActivityResumed(activity: Activity) { curActivity = activity }
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
    }

    // Events are recorded to the log; no analytics service is contacted.
    fun onEvent(name: String, value: String?) {
        // For example, onEvent("search", null) logs "search: null" under the tag XsApp.
        Log.i("XsApp", "$name: $value")
    }
}
