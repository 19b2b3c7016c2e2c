package metrix.core

import io.reactivex.rxjava3.functions.Predicate

/** Predicate that gets truthy booleans. */
internal object TrueValuePredicate : Predicate<Boolean> {
    /**
     * Returns the input unchanged, so a filter keeps only true values.
     */
    override fun test(it: Boolean) = it
}
