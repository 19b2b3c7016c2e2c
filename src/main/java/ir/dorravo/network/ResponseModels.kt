package ir.dorravo.network

import ir.dorravo.internal.SDKConfig
import metrix.utils.Time

/** The server's answer to a parcel of events. */
data class ResponseModel(val status: String? = null, val description: String? = null)

/** The server's SDK config, with its clock. */
data class SDKConfigResponseModel(val payload: SDKConfig?, val serverTime: Time)
