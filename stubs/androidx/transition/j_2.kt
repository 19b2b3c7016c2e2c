package androidx.transition

/** Stand-in: the shortened name of androidx.transition.Transition, the same type. */
typealias j_2 = Transition
