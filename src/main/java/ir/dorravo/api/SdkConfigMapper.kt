package ir.dorravo.api

import io.reactivex.rxjava3.functions.Function
import ir.dorravo.internal.SDKConfig
import ir.dorravo.network.SDKConfigResponseModel

internal object SdkConfigMapper : Function<SDKConfigResponseModel, SDKConfig> {
    /**
     * A response without payload fails, and the config error handler takes it.
     */
    override fun apply(t: SDKConfigResponseModel): SDKConfig = t.payload ?: throw IllegalStateException("SDK config response without payload")
}
