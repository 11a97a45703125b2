/*
 * Opens a screen built from the at_upload layout that only wires a back button; start() launches
 * it, and the overrides give BaseActivity its layout, status bar styling and an empty page name.
 */
package com.zalratec.vmnovel.ui.activity.Upload

import android.content.Context
import android.content.Intent

import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import kotlinx.android.synthetic.main.at_upload.*

class UpLoadAt : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.at_upload
    }

    override fun initStatusBar() {
        ImmersionBar.with(this).reset().navigationBarColor(R.color.colorStatusBar).statusBarColor(R.color.black).statusBarDarkFont(false).init()
    }

    override fun initDatas() {
    }

    override fun getPageName(): String {
        return ""
    }

    override fun configViews() {
        btn_back.setOnClickListener(BackClickListener(this))
    }

    companion object {
        fun start(context: Context) {
            // The new-task flag lets callers pass a Context that is not an activity, such as the
            // application context.
            context.startActivity(Intent(context, UpLoadAt::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
        }
    }
}
