/*
 * Logs a failed SDK config fetch but still signals a config update, so anything waiting on that
 * signal continues with whatever config the store already holds.
 */
package metrix.core

import logging.Logger

internal class ConfigErrorHandler(private val configStore: SdkConfigStore) :
    (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Logger.error("Config", "Failed to retrieve SDK config", error)
        configStore.metrixLifecycle.notifyConfigUpdated()
    }
}
