package app.map

import androidx.collection.b_2
import androidx.lifecycle.q_2
import androidx.lifecycle.v_2
import androidx.lifecycle.y_2

open class SingleEventLiveData<T> : v_2<T>() {

    private class SingleEventObserver<T>(val delegate: y_2<in T>) : y_2<T> {
        private var pending = false

        override fun a(o: T) {
            // Only a value sent through o after this wrapper was added gets forwarded, and only
            // once. A repeat delivery without a new o call is dropped.
            if (pending) {
                pending = false
                delegate.a(o)
            }
        }

        fun markPending() {
            pending = true
        }
    }

    private val wrappedObservers = b_2<SingleEventObserver<T>>()

    override fun i(owner: q_2, observer: y_2<in T>) {
        // The wrapper, not the given observer, is what the superclass holds.
        val wrapper = SingleEventObserver(observer)
        wrappedObservers.add(wrapper)
        super.i(owner, wrapper)
    }

    override fun j(observer: y_2<in T>) {
        val wrapper = SingleEventObserver(observer)
        wrappedObservers.add(wrapper)
        super.j(wrapper)
    }

    override fun n(observer: y_2<in T>) {
        // Takes either a wrapper or the original observer. If the same observer was added twice,
        // each call removes only one wrapper.
        if ((observer as? SingleEventObserver<T>)?.let { wrappedObservers.remove(it) } != true) {
            wrappedObservers.forEach { wrapper ->
                if (wrapper.delegate == observer) {
                    wrappedObservers.remove(wrapper)
                    super.n(wrapper)
                    return
                }
            }
        } else {
            super.n(observer)
        }
    }

    override fun o(value: T?) {
        // Every wrapper is marked before delivery, including those whose owners are not active
        // yet.
        wrappedObservers.forEach { wrapper -> wrapper.markPending() }
        super.o(value)
    }
}
