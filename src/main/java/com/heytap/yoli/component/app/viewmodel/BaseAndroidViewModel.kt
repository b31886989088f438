/*
 * Keeps Rx subscriptions in a lazily created CompositeDisposable; clearDisposables disposes them
 * and drops the container.
 */
package com.heytap.yoli.component.app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import io.reactivex.disposables.Disposable
import io.reactivex.disposables.CompositeDisposable

open class BaseAndroidViewModel(application: Application) : AndroidViewModel(application) {

    private var compositeDisposable: CompositeDisposable? = null

    fun addDisposable(disposable: Disposable) {
        compositeDisposable?.apply {
            add(disposable)
        } ?: compositeDisposable.apply {
            compositeDisposable = CompositeDisposable()
            compositeDisposable?.add(disposable)
        }
    }

    fun clearDisposables() {
        compositeDisposable?.apply {
            clear()
            compositeDisposable = null
        }
    }
}
