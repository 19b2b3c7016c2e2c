// Shortened library names of RxJava 3's reactive types, as the sources call them. Completable and
// Single are the served types themselves; Observable, its emitter and its on-subscribe callback carry
// the shortened member names the sources call (o = empty, E = subscribe, b = onNext, a = onError)
// and hand on to RxJava 3.
package fd

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Action
import io.reactivex.rxjava3.functions.Consumer

/** RxJava 3 Completable. */
typealias b_2 = io.reactivex.rxjava3.core.Completable

/** RxJava 3 Single. */
typealias q_2<T> = io.reactivex.rxjava3.core.Single<T>

/** RxJava 3 Observable over a source. */
open class k_2<T : Any>(private val source: ObservableSource<T>) : Observable<T>() {
    override fun subscribeActual(observer: Observer<in T>) = source.subscribe(observer)

    fun E(onNext: Consumer<in T>, onError: Consumer<in Throwable>, onComplete: Action): Disposable =
        subscribe(onNext, onError, onComplete)

    companion object {
        @JvmStatic
        fun <T : Any> o(): k_2<T> = k_2(Observable.empty())
    }
}

/** RxJava 3 ObservableEmitter. */
interface l_2<T : Any> : ObservableEmitter<T> {
    fun b(value: T) = onNext(value)
    fun a(error: Throwable) = onError(error)
}

/** RxJava 3 ObservableOnSubscribe, its callback named a. */
interface m_2<T : Any> : ObservableOnSubscribe<T> {
    fun a(emitter: l_2<T>)
    override fun subscribe(emitter: ObservableEmitter<T>) = a(object : l_2<T>, ObservableEmitter<T> by emitter {})
}
