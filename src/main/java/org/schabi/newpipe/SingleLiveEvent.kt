/*
 * Sets a pending flag on every value. The first wrapped observer to see it clears the flag with
 * compareAndSet and delivers, so one value reaches one observer however many are registered.
 */
package org.schabi.newpipe

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * LiveData that delivers each value once: an observer that comes later, or a second observer, does
 * not see it again.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) {
            // An observer that finds the flag already cleared skips the value, including one
            // replayed to it on subscription.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        }
    }

    override fun setValue(value: T?) {
        // The flag is set before the value is dispatched. postValue also goes through here on the
        // main thread, so posted values are marked too.
        pending.set(true)
        super.setValue(value)
    }

    /**
     * Posts the value, so it may be called from any thread.
     */
    fun invoke(value: T) {
        postValue(value)
    }
}
