// Shortened library names of RxJava 3's functional interfaces, as the sources call them.
// Each is the served library's own type under the shortened name.
package hd

/** RxJava 3 Action: run(). */
typealias a_2 = io.reactivex.rxjava3.functions.Action

/** RxJava 3 Consumer: accept(value). */
typealias c_2<T> = io.reactivex.rxjava3.functions.Consumer<T>

/** RxJava 3 Function: apply(value). */
typealias d_2<T, R> = io.reactivex.rxjava3.functions.Function<T, R>
