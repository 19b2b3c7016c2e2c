package androidx.lifecycle

/**
 * Stand-in for the shortened name of androidx.lifecycle.MutableLiveData, whose calls a subclass
 * overrides under their short names: i (observe), j (observeForever), n (removeObserver) and
 * o (setValue); m is postValue and f() the value. The LiveData calls are handed to them, so an
 * override sees every observer and value; a plain Observer is handed on as a y_2 that calls it.
 */
open class v_2<T> : MutableLiveData<T>() {
    private val adapters = HashMap<Observer<in T>, y_2<in T>>()

    private fun adapt(observer: Observer<in T>): y_2<in T> =
        observer as? y_2<in T> ?: adapters.getOrPut(observer) { y_2<T> { observer.onChanged(it) } }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) = i(owner, adapt(observer))

    override fun observeForever(observer: Observer<in T>) = j(adapt(observer))

    override fun removeObserver(observer: Observer<in T>) {
        val adapted: y_2<in T> = adapters.remove(observer) ?: adapt(observer)
        n(adapted)
    }

    override fun setValue(value: T?) = o(value)

    open fun i(owner: q_2, observer: y_2<in T>) = super.observe(owner, observer)

    open fun j(observer: y_2<in T>) = super.observeForever(observer)

    open fun n(observer: y_2<in T>) = super.removeObserver(observer)

    open fun o(value: T?) = super.setValue(value)

    fun m(value: T?) = postValue(value)

    fun f(): T? = value
}
