/*
 * Stores the current SDK config and its last fetch time through MetrixStorage property delegates
 * under fixed keys, and gives the config handlers access to the lifecycle relays and network
 * courier.
 */
package metrix.core

import ir.dorravo.internal.SDKConfig
import java.util.concurrent.TimeUnit
import network.NetworkCourier
import metrix.utils.MetrixStorage
import metrix.utils.Time

internal class SdkConfigStore(
    val metrixLifecycle: LifecycleRelays,
    val networkCourier: NetworkCourier,
    metrixStorage: MetrixStorage
) {

    var config: SDKConfig by metrixStorage.property("sdk_config", SDKConfig(), SDKConfig::class.java)
    /**
     * Defaults to zero milliseconds; ConfigSuccessHandler sets it to the current time on each
     * successful fetch.
     */
    var configLastUpdateTime: Time by metrixStorage.property("config_last_update_time", Time(0, TimeUnit.MILLISECONDS), Time::class.java)

    companion object {
        val threeDayDelay = Time(3, TimeUnit.DAYS)
        val thirtyMinuteDelay = Time(30, TimeUnit.MINUTES)
        val threeSecondDelay = Time(3, TimeUnit.SECONDS)
    }
}
