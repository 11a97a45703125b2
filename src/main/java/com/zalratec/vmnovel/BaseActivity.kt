package com.zalratec.vmnovel

import android.app.Activity
import android.os.Bundle
import android.view.View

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

    class BackClickListener(private val activity: Activity) : View.OnClickListener {
        override fun onClick(v: View?) = activity.finish()
    }
}
