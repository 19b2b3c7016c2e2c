package metrix.core

import io.reactivex.rxjava3.functions.Predicate

/** Predicate that gets truthy booleans. */
internal object BooleanIdentityPredicate : Predicate<Boolean> {
    /**
     * Passes true and drops false, the same test as TrueValuePredicate.
     */
    override fun test(it: Boolean) = it
}
