package ir.dorravo.api

import hd.d_2
import ir.dorravo.network.SDKConfigResponseModel

internal object SdkConfigMapper : d_2<SDKConfigResponseModel, SDKConfig?> {
    /**
     * The payload may be null, so downstream code must handle an absent config.
     */
    override fun apply(t: SDKConfigResponseModel): SDKConfig? = t.payload
}
