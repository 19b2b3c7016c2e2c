/*
 * LiveData that hands each setValue to each observer at most once. Every registered observer is
 * wrapped in a SingleEventObserver kept in wrappedObservers. setValue flags all wrappers before
 * dispatch, and each wrapper clears its flag when it forwards. An observer attached after a value
 * was set does not receive that value.
 */
package app.map

import androidx.collection.ArraySet
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class SingleEventLiveData<T> : MutableLiveData<T>() {

    private class SingleEventObserver<T>(val delegate: Observer<in T>) : Observer<T> {
        private var pending = false

        override fun onChanged(o: T) {
            // Only a value sent through setValue after this wrapper was added gets forwarded, and
            // only once. A repeat delivery without a new setValue call is dropped.
            if (pending) {
                pending = false
                delegate.onChanged(o)
            }
        }

        fun markPending() {
            pending = true
        }
    }

    private val wrappedObservers = ArraySet<SingleEventObserver<T>>()

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val wrapper = SingleEventObserver(observer)
        wrappedObservers.add(wrapper)
        super.observe(owner, wrapper)
    }

    override fun observeForever(observer: Observer<in T>) {
        val wrapper = SingleEventObserver(observer)
        wrappedObservers.add(wrapper)
        super.observeForever(wrapper)
    }

    override fun removeObserver(observer: Observer<in T>) {
        // Accepts either the wrapper or the original observer. For the original, the first wrapper
        // with a matching delegate is removed from both the set and LiveData, and the search stops
        // there.
        if ((observer as? SingleEventObserver<T>)?.let { wrappedObservers.remove(it) } != true) {
            wrappedObservers.forEach { wrapper ->
                if (wrapper.delegate == observer) {
                    wrappedObservers.remove(wrapper)
                    super.removeObserver(wrapper)
                    return
                }
            }
        } else {
            super.removeObserver(observer)
        }
    }

    override fun setValue(value: T?) {
        // The flags must be set before super.setValue so that the dispatch it triggers finds them.
        wrappedObservers.forEach { wrapper -> wrapper.markPending() }
        super.setValue(value)
    }
}
