package app.order.design

import app.data.local.AuthDataRepository
import app.debug.DebugPreferencesProvider
import app.ui2.AppUtils
import app.wear.unboxBoolean
import app.config2.AppConfig
import com.priravik.tools.remoteconfig.RemoteConfigManager

class OrderDesignChecker(
    private val authDataRepository: AuthDataRepository,
    private val remoteConfigManager: RemoteConfigManager,
    private val screenConfig: DebugPreferencesProvider?
) : FlagSource {

    override fun isAvailable(): Boolean {
        val pref = authDataRepository.getLoginResponse()
        val needShowNewDesignForCreateOrderScreen = pref?.needShowNewDesignForCreateOrderScreen

        val remoteConfigValue = remoteConfigManager.getCachedString("needShowNewDesignForCreateOrderScreen")

        // Debug builds follow the local preference. Otherwise the remote value "2" forces the new
        // design, "1" defers to the startup response flag, and any other or missing value keeps
        // the old design.
        return when {
            AppConfig.getInstance().isDebugMode -> screenConfig?.getDebugPreferences()?.isNewOrderViewEnabled == true
            remoteConfigValue == "2" -> true
            remoteConfigValue == "1" -> needShowNewDesignForCreateOrderScreen.unboxBoolean()
            else -> false
        }
    }
}
