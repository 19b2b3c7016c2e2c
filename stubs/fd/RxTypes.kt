// Shortened library names of RxJava 3's Completable and Single: the served types themselves.
package fd


/** RxJava 3 Completable. */
typealias b_2 = io.reactivex.rxjava3.core.Completable

/** RxJava 3 Single. */
typealias q_2<T> = io.reactivex.rxjava3.core.Single<T>
