package app.wear

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged

/**
 * Each call wraps the source in distinctUntilChanged, so equal consecutive values never reach the
 * observer.
 */
fun <T> LiveData<T>.observe(owner: LifecycleOwner, observer: Observer<T>) {
    return this.distinctUntilChanged().observe(owner, observer)
}
