/*
 * Gson payload that pairs a push token with device identity. The factory fills imei from
 * DeviceInfo and metadata from UserMetadata.create, both using the given Context. The caller
 * supplies every other field.
 */
package app.model

import android.content.Context
import com.google.gson.annotations.SerializedName
import com.priravik.tools.DeviceInfo

data class PushTokenInfo(
    @SerializedName("token") val token: String?,
    @SerializedName("imei") val imei: String?,
    @SerializedName("advertId") val advertId: String?,
    @SerializedName("appsFlyerId") val appsFlyerId: String?,
    @SerializedName("reason") val reason: String?,
    @SerializedName("message") val message: String?,
    @SerializedName("metadata") val metadata: UserMetadata
) {
    companion object PushTokenInfoFactory {
        /**
         * Every argument except context passes straight through and may be null, while metadata is
         * always built.
         */
        fun create(context: Context, token: String?, advertId: String?, appsFlyerId: String?, reason: String?, message: String?): PushTokenInfo {
            return PushTokenInfo(
                token = token,
                imei = DeviceInfo.getImei(context),
                advertId = advertId,
                appsFlyerId = appsFlyerId,
                reason = reason,
                message = message,
                metadata = UserMetadata.create(context)
            )
        }
    }
}
