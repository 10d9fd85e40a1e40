/*
 * Shared ViewModel base with progress and error flags, a weakly held context, and a retry action
 * that runs the overridable reload.
 */
package org.schabi.newpipe

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.lang.ref.WeakReference

open class BaseViewModel(application: Context) : ViewModel() {
    var progress: MutableLiveData<Boolean> = MutableLiveData(false)
    var error: MutableLiveData<Boolean> = MutableLiveData(false)

    /**
     * Weakly held, so get() may return null once the context is collected.
     */
    var context: WeakReference<Context>

    fun onClickRetry() {
        reload()
    }

    open fun reload() {

    }

    init {
        context = WeakReference<Context>(application)
    }

}
