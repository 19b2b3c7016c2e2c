package androidx.lifecycle

/** Stand-in for the shortened name of androidx.lifecycle.Observer: a(value) is onChanged(value). */
fun interface y_2<T> : Observer<T> {
    fun a(value: T)

    override fun onChanged(value: T) = a(value)
}
