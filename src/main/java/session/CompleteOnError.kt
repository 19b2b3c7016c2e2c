/*
 * Swallows any Throwable by replacing the failed stream with an empty Observable, which just
 * completes.
 */
package session

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

internal object CompleteOnError : Function<Throwable, Observable<Any>> {
    override fun apply(t: Throwable): Observable<Any> {
        return Observable.empty()
    }
}
