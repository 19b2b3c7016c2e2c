package app.ui2

import android.content.Context
import app.debug.DebugPreferences
import com.priravik.tools.DeviceInfo

/**
 * Device-derived identifiers, which [DebugPreferences] may override.
 */
class DeviceIdentity(
    private val context: Context,
    private val session: DebugPreferences?
) {

    /**
     * Returns the device ID used by the app.
     *
     * If a debug override is enabled, this returns the forced value
     * from [DebugPreferences], falling back to [DeviceInfo.getDeviceId] when it is null;
     * otherwise it delegates to [DeviceInfo.getDeviceId].
     */
    fun getDeviceId(): String =
        if (session?.isFakeUdidEnabled == true) {
            session.fakeUdid ?: DeviceInfo.getDeviceId(context)
        } else {
            // Also taken when session is null.
            DeviceInfo.getDeviceId(context)
        }

    /**
     * Returns the MCC used by the app.
     *
     * If a debug override is enabled, this returns the forced value
     * from [DebugPreferences]; otherwise it delegates to [DeviceInfo.getMCC].
     */
    val mcc: String? get() =
        if (session?.isFakeMccEnabled == true) {
            // Unlike getDeviceId, a null forced MCC is returned as null rather than replaced by
            // the real value.
            session.fakeMcc
        } else {
            DeviceInfo.getMCC(context)
        }
}
