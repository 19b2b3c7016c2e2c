package j7

import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import io.reactivex.rxjava3.core.Observer

/**
 * Shortened library name of RxRelay 3's PublishRelay (K = create); hands on to the served relay.
 */
class b_2<T : Any> private constructor(private val relay: PublishRelay<T>) : Relay<T>() {
    override fun accept(value: T) = relay.accept(value)
    override fun hasObservers() = relay.hasObservers()
    override fun subscribeActual(observer: Observer<in T>) = relay.subscribe(observer)

    companion object {
        @JvmStatic
        fun <T : Any> K(): b_2<T> = b_2(PublishRelay.create())
    }
}
