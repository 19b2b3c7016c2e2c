/*
 * Keeps the SDK lifecycle flags as behavior relays that start false and are set to true by the
 * notify methods. A behavior relay replays its latest value, so an observer that subscribes after
 * a flag turned true still sees it.
 */
package metrix.core

import android.content.Context
import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.functions.Predicate

internal class LifecycleRelays(context: Context) {

    val preInitRelay = BehaviorRelay.createDefault(false)
    val initRelay = BehaviorRelay.createDefault(false)
    val readyRelay = BehaviorRelay.createDefault(false)
    val configUpdateRelay = BehaviorRelay.createDefault(false)
    val lifecycleRelay = BehaviorRelay.createDefault(false)

    fun notifyConfigUpdated() {
        configUpdateRelay.accept(true)
    }

    fun notifyReady() {
        readyRelay.accept(true)
    }

    /**
     * Completes on the cpu thread the first time the relay holds true. If notifyConfigUpdated
     * already ran, it completes straight away.
     */
    fun observeConfigUpdates() = configUpdateRelay.filter(ConfigUpdatePredicate).take(1).ignoreElements().observeOn(cpuThread())

    fun observePreInit() = preInitRelay.filter(PreInitPredicate).take(1).ignoreElements().observeOn(cpuThread())
    
    private object PreInitPredicate : Predicate<Boolean> {
        override fun test(it: Boolean) = it
    }

    private object ConfigUpdatePredicate : Predicate<Boolean> {
        override fun test(it: Boolean) = it
    }
}
