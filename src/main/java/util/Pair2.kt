package util

/** A pair of values, as the callers name it. */
typealias Pair2<A, B> = Pair<A, B>
