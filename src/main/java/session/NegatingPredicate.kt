/*
 * Lets only false values pass by returning the opposite of each Boolean.
 */
package session

import io.reactivex.rxjava3.functions.Predicate

internal object NegatingPredicate : Predicate<Boolean> {
    override fun test(t: Boolean): Boolean {
        return !t
    }
}
