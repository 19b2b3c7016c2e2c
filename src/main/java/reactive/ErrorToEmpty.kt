package reactive

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * Replaces any error with the result of Observable.empty().
 */
object ErrorToEmpty : Function<Throwable, Observable<Any>> {
    override fun apply(error: Throwable): Observable<Any> {
        return Observable.empty()
    }
}
