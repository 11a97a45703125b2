/*
 * Base for screens: onCreate sets the layout from getLayoutId and then calls initView, so views
 * can be looked up there. A lazily built LoadingDialog backs setLoading, and showError shows a
 * short toast, with an empty one for a null message.
 */
package com.lanlatra.basic.activity

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.View
import com.lanlatra.basic.util.showToast
import com.zalratec.vmnovel.ui.dialog.LoadingDialog

abstract class BaseActivity : Activity() {
    /**
     * Built on first use, so a screen that never loads creates no dialog.
     */
    val loadingDialog by lazy { LoadingDialog(this, null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        initView()
    }

    abstract fun getLayoutId(): Int

    open fun initView() {}

    // That view closes the screen.
    fun bindBackButton(id: Int) = findViewById<View>(id).setOnClickListener { finish() }

    fun getContext(): Context = this

    open fun setLoading(isLoading: Boolean) = if (isLoading) showLoading() else hideLoading()

    open fun showLoading() = loadingDialog.show()

    open fun hideLoading() = loadingDialog.dismiss()

    open fun showError(message: String?) = showToast(message.orEmpty())
}
