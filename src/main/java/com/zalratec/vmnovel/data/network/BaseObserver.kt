/*
 * onNext stays abstract, for each call's success step. A subclass that overrides onError must
 * dismiss the dialog itself, and nothing is done with the Disposable.
 */
package com.zalratec.vmnovel.data.network

import android.app.Dialog
import com.zalratec.vmnovel.utils.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * An API call's observer: the dialog, if any, is dismissed when the call ends; a failure shows the
 * server's message in a toast.
 */
abstract class BaseObserver<T>(private val dialog: Dialog? = null) : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {
        dialog?.dismiss()
    }

    override fun onError(e: Throwable) {
        dialog?.dismiss()
        ToastUtils.showToast(e.message)
    }
}
