/*
 * Opens a screen built from the at_edit_user layout with only a back button wired; start()
 * launches it, and the overrides give BaseActivity its layout, a black status bar and an empty
 * page name.
 */
package com.zalratec.vmnovel.ui.activity.editUser

import android.content.Context
import android.content.Intent

import com.gyf.immersionbar.ImmersionBar
import com.zalratec.vmnovel.BaseActivity
import com.zalratec.vmnovel.R
import kotlinx.android.synthetic.main.at_edit_user.*

class EditUserAt : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.at_edit_user
    }

    override fun initStatusBar() {
        // statusBarDarkFont(false) keeps the status bar icons light, so they stay readable on the
        // black bar.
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
            // Because of the new-task flag, start() also works from a Context that is not an
            // activity.
            context.startActivity(Intent(context, EditUserAt::class.java).apply { flags = Intent.FLAG_ACTIVITY_NEW_TASK })
        }
    }
}
