/*
 * Saves a fetched SDK config and the time it arrived into the store, then signals a config update;
 * because saving comes first, observers woken by the signal read the new values.
 */
package metrix.core

import ir.dorravo.internal.SDKConfig
import logging.Logger

internal class ConfigSuccessHandler(private val configStore: SdkConfigStore) :
    (SDKConfig) -> Unit {
    override fun invoke(newConfig: SDKConfig) = newConfig.let { config ->
        Logger.info("Config", "New SDK config retrieved", "Config" to config)
        configStore.config = config
        configStore.configLastUpdateTime = now()
        configStore.metrixLifecycle.notifyConfigUpdated()
    }
}
