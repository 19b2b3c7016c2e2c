package androidx.lifecycle

/** Stand-in: the shortened name of androidx.lifecycle.MutableLiveData (see v_2): m posts a value, f() reads it. */
open class x_2<T> : v_2<T>()
