/*
 * Base for the app's screens: onCreate sets the layout, then calls initStatusBar, initDatas and
 * configViews in that order, so data read in initDatas is ready when views are configured.
 */
package com.zalratec.vmnovel

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.zalratec.vmnovel.ui.dialog.LoadingDialog

abstract class BaseActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initStatusBar()
        initDatas()
        configViews()
    }

    abstract fun getLayoutId(): Int

    open fun initStatusBar() {}

    abstract fun initDatas()

    abstract fun configViews()

    abstract fun getPageName(): String

    private val loading by lazy { LoadingDialog(this, null) }

    fun showLoading() = loading.show()

    fun hideLoading() = loading.dismiss()

    /**
     * Finishes the activity it was given, whichever view is clicked.
     */
    class BackClickListener(private val activity: Activity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.finish()
    }
}
