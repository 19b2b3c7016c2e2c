/*
 * Lambda-style observe helpers for LiveData. observeValue and subscribe both wrap the action in an
 * Observer.
 */
package app.wear

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged

/**
 * Observes through distinctUntilChanged, so back-to-back equal values reach the observer only
 * once.
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, observer: Observer<T>) {
    return this.distinctUntilChanged().observe(owner, observer)
}

/** Every value reaches action while owner is active (LiveData's own observe). */
fun <T> LiveData<T>.observeValue(owner: LifecycleOwner, action: (T) -> Unit) = observe(owner, Observer<T> { action(it) })

/**
 * Same behaviour as observeValue under another name.
 */
fun <T> LiveData<T>.subscribe(owner: LifecycleOwner, action: (T) -> Unit) = observe(owner, Observer<T> { action(it) })
