package androidx.lifecycle

/** Stand-in: the shortened name of androidx.lifecycle.LifecycleOwner, the same type. */
typealias q_2 = LifecycleOwner
