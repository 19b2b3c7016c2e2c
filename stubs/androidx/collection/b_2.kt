package androidx.collection

/** Stand-in for the shortened name of androidx.collection.ArraySet (final): a set that hands every call on to an ArraySet. */
class b_2<E> : MutableSet<E> by ArraySet<E>()
