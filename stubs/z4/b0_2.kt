package z4

import com.google.common.collect.ImmutableSet

/**
 * Stand-in for the shortened name of Guava's ImmutableSet: d(a, b, c) is ImmutableSet.of(a, b, c).
 * The set hands every call on to Guava's.
 */
class b0_2<E> private constructor(set: ImmutableSet<E>) : Set<E> by set {
    companion object {
        @JvmStatic
        fun <E> d(vararg elements: E): b0_2<E> = b0_2(ImmutableSet.copyOf(elements))
    }
}
