/*
 * Shows a debug menu of override groups, each of which opens a bottom sheet that edits the stored
 * debug preferences. onCreate injects the dependencies, builds eleven menu entries with numeric
 * ids and counter lambdas, and sends each click by id to the matching open method. Most open
 * methods fill their sheet from debugPreferences and write the values back when the sheet
 * confirms. All but the identity dialog register a dismiss callback that redraws the list, so the
 * counters pick up the new state. The count methods read the same preferences the dialogs write,
 * so a field added to a dialog needs a matching check in its counter.
 */
package com.priravik.priravik.feature.debug

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.location.Location
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.api.WebSocketService
import app.data.local.LocalDataSource
import app.ui.binding.ActivityDebugBinding
import app.debug.CacheDebugSheetDialog
import app.debug.CacheSheetDialog
import app.debug.CredentialsDialog
import app.debug.DebugFieldsBottomSheet
import app.debug.DebugMenuAdapter
import app.debug.DebugPreferencesProvider
import app.debug.DevServerSheet
import debug.IdentityDialog
import app.debug.LocationDebugSheet
import app.debug.LogSettingsBottomSheet
import app.debug.NewOrderViewDialog
import app.debug.TileSourceDialog
import app.debug.VersionEditDialog
import app.hosts.HostsStorage
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Also acts as the listener for the network spoof sheet, while every other sheet gets an anonymous
 * listener.
 */
class DebugActivity : AppCompatActivity(), DebugFieldsBottomSheet.Listener {

    /**
     * Cleared after each save of the server settings and not used anywhere else here.
     */
    @Inject
    lateinit var hostManager: HostsStorage

    /**
     * Used only to close the current connection after the server settings are saved.
     */
    @Inject
    lateinit var webSocketService: WebSocketService

    /**
     * debugPreferences is nullable: every read here falls back to a default, and every write is
     * skipped when it is null.
     */
    @Inject
    lateinit var debugManagerWrapper: DebugPreferencesProvider

    /**
     * Used only to delete stored push message data from the cache sheet.
     */
    @Inject
    lateinit var localDataSource: LocalDataSource

    private lateinit var binding: ActivityDebugBinding
    /**
     * One tag shared by every sheet opened from this screen.
     */
    private val dialogTag = "itemDialogTag"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDebugBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The counter lambdas and click handlers use injected fields, so injection has to run
        // before the adapter is set at the end of onCreate.
        PriravikApplication.appComponent.injectDebugActivity(this)
        window?.statusBarColor = Color.BLACK
        binding.backButton.setOnClickListener { onBackPressed() }

        binding.menuList.apply {
            val dividerItemDecoration = DividerItemDecoration(context, DividerItemDecoration.VERTICAL)
            addItemDecoration(dividerItemDecoration)

            // Each item's counter shows how many overrides of its group are active
            val menu = mutableListOf<DebugMenuAdapter.DebugMenuItem>()
            // The first argument is the id matched in the click listener below, so an entry whose
            // id has no branch there does nothing when tapped.
            menu.add(DebugMenuAdapter.DebugMenuItem(0, R.drawable.ic_debug_server, "Соединение", "URL сервиса, искусственные задержки, отключение сокетов") { serverCount() })
            menu.add(DebugMenuAdapter.DebugMenuItem(1, R.drawable.ic_debug_spoof, "Подмена полей в сетевых запросах", "Login, Settings, Другие методы") { networkSpoofCount() })
            menu.add(DebugMenuAdapter.DebugMenuItem(2, R.drawable.ic_debug_user, "Подмена данных пользователя", "MCC, UDID, Телефон, Auth Key") { userDataCount() })
            menu.add(DebugMenuAdapter.DebugMenuItem(3, R.drawable.ic_debug_device_info, "Подмена данных приложения", "Version Name, Version Code") { appDataCount() })
            // The counter is fixed at 0, so this entry's badge never reflects any state.
            menu.add(DebugMenuAdapter.DebugMenuItem(4, R.drawable.ic_debug_edit, "Редактирование локальных данных", "База данных, SharedPreferences") { 0 })
            menu.add(DebugMenuAdapter.DebugMenuItem(5, R.drawable.ic_debug_map, "Карта", "URL загрузки тайлов") { (mapCount()) })
            menu.add(DebugMenuAdapter.DebugMenuItem(6, R.drawable.ic_debug_geo, "Местоположение", "Произвольная геолокация, искусственные задержки") { locationCount() })
            // The logging flags set by the logging sheet are not counted, because this counter is
            // fixed at 0.
            menu.add(DebugMenuAdapter.DebugMenuItem(7, R.drawable.ic_debug_logging, "Логирование", "Сетевые запросы, аналитика") { 0 })
            menu.add(DebugMenuAdapter.DebugMenuItem(8, R.drawable.ic_debug_cache, "Кэш", "Тайлы, изображения, мемкэш") { (cacheCount()) })
            menu.add(DebugMenuAdapter.DebugMenuItem(9, R.drawable.ic_debug_account, "Идентификационные данные", "Push токен, Udid, Firebase Installations, Advertising ID, User Agent") { 0 })
            menu.add(DebugMenuAdapter.DebugMenuItem(10, R.drawable.ic_debug_palette, "Внешний вид", "Новый вид экрана заказа") { (appearanceCount()) })

            val listener = object : DebugMenuAdapter.ItemClickListener {
                override fun onItemClick(item: DebugMenuAdapter.DebugMenuItem) {
                    // Ids map one to one to the menu entries above; keep both in step when adding
                    // or reordering entries.
                    when (item.id) {
                        0 -> openServerDialog()
                        1 -> openNetworkSpoofDialog()
                        2 -> openUserDataDialog()
                        3 -> openAppDataDialog()
                        4 -> openLocalDataDialog()
                        5 -> openMapDialog()
                        6 -> openLocationDialog()
                        7 -> openLoggingDialog()
                        8 -> openCacheDialog()
                        9 -> openIdentityDialog()
                        10 -> openAppearanceDialog()
                    }
                }
            }
            adapter = DebugMenuAdapter(menu, listener)
        }
    }

    private fun openAppearanceDialog() {
        // The sheet starts from the stored flag, or false when there are no preferences.
        val dialog = NewOrderViewDialog.newInstance(debugManagerWrapper.debugPreferences?.isNewOrderViewEnabled ?: false, object : NewOrderViewDialog.Listener {
            override fun onConfirm(dialog: BottomSheetDialogFragment, enabled: Boolean?) {
                // A null choice from the sheet is stored as disabled.
                debugManagerWrapper.debugPreferences?.setNewOrderViewEnabled(enabled ?: false)
                // Confirming also turns on the general debug flag, while cancelling leaves both
                // flags untouched.
                debugManagerWrapper.debugPreferences?.debugEnabled = true
                dialog.dismiss()
            }

            override fun onCancel(dialog: BottomSheetDialogFragment) {
                dialog.dismiss()
            }
        })
        // Redraws every row after any dismissal, including a cancel, so appearanceCount and the
        // other counters are recomputed.
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    private fun openCacheDialog() {
        // The last argument is the sheet's starting "memory cache disabled" state, or false when
        // there are no preferences.
        val dialog = CacheSheetDialog.newInstance(object : CacheSheetDialog.Listener {
            // Only closes the sheet and stores nothing.
            override fun onImagesRequested(dialog: BottomSheetDialogFragment) {
                dialog.dismiss()
            }

            // Unlike the other callbacks, this one leaves the sheet open. Inside the coroutine the
            // show counts are removed first, then the messages.
            override fun onClearNotifications() {
                // Runs outside the activity's lifecycle so the cleanup finishes even if the screen is closed
                GlobalScope.launch {
                    localDataSource.removePushMessagesShowCount()
                    localDataSource.removeAllMessages()
                }
            }

            override fun onMemoryCacheChanged(dialog: BottomSheetDialogFragment, disabled: Boolean) {
                // The sheet reports "disabled" but the preference stores "enabled", so the value
                // is inverted; cacheCount counts the disabled state.
                debugManagerWrapper.debugPreferences?.setMemoryCacheEnabled(!disabled)
                dialog.dismiss()
            }
        }, debugManagerWrapper.debugPreferences?.isMemoryCacheDisabled ?: false)
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    private fun openLoggingDialog() {
        // Both toggles start false when there are no preferences.
        val dialog = LogSettingsBottomSheet.newInstance(
            debugManagerWrapper.debugPreferences?.isLoggingNetworkEnabled ?: false,
            debugManagerWrapper.debugPreferences?.isLoggingAnalyticsEnabled ?: false,
            object : LogSettingsBottomSheet.LogSettingsListener {
                override fun onApply(dialog: BottomSheetDialogFragment, networkEnabled: Boolean, analyticsEnabled: Boolean) {
                    debugManagerWrapper.debugPreferences?.setLoggingNetworkEnabled(networkEnabled)
                    debugManagerWrapper.debugPreferences?.setLoggingAnalyticsEnabled(analyticsEnabled)
                    dialog.dismiss()
                }

                override fun onCancel(dialog: BottomSheetDialogFragment) {
                    dialog.dismiss()
                }
            }
        )
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    private fun openMapDialog() {
        // Values go to the sheet as stored and are all null when there are no preferences;
        // mapCount treats -1 and an empty URL as not overridden.
        val dialog = TileSourceDialog.create(
            debugManagerWrapper.debugPreferences?.mapTileUrl,
            debugManagerWrapper.debugPreferences?.mapMinZoom,
            debugManagerWrapper.debugPreferences?.mapMaxZoom,
            debugManagerWrapper.debugPreferences?.mapMaxRenderingZoom,
            debugManagerWrapper.debugPreferences?.mapTileSize,
            object : TileSourceDialog.Listener {
                override fun onConfirm(dialog: BottomSheetDialogFragment, tileUrl: String, minZoom: Int?, maxZoom: Int?, maxRenderingZoom: Int?, tileSize: Int?) {
                    debugManagerWrapper.debugPreferences?.setMapTileUrl(tileUrl)
                    // The three zoom levels are saved together in one call, with any nulls passed
                    // on as the sheet gives them.
                    debugManagerWrapper.debugPreferences?.setMapZoomLevels(minZoom, maxZoom, maxRenderingZoom)
                    debugManagerWrapper.debugPreferences?.setMapTileSize(tileSize)
                    dialog.dismiss()
                }

                override fun onCancel(dialog: BottomSheetDialogFragment) {
                    dialog.dismiss()
                }
            }
        )
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    private fun openNetworkSpoofDialog() {
        // Each list is one group counted by networkSpoofCount, and the result comes back to this
        // activity's onConfirm.
        val dialog = DebugFieldsBottomSheet.newInstance(
            debugManagerWrapper.debugPreferences?.helloFields,
            debugManagerWrapper.debugPreferences?.settingsFields,
            debugManagerWrapper.debugPreferences?.actionRequestsFields,
            this)
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    // The network spoof sheet reports here, so a recreated sheet finds this activity again.
    // Each list replaces the stored fields for its group. An empty list is what
    // networkSpoofCount reads as no spoofing for that group.
    override fun onConfirm(dialog: BottomSheetDialogFragment?, helloFields: List<DebugField>, settingsFields: List<DebugField>, actionRequestsFields: List<DebugField>) {
        debugManagerWrapper.debugPreferences?.setHelloFields(helloFields)
        debugManagerWrapper.debugPreferences?.setSettingsFields(settingsFields)
        debugManagerWrapper.debugPreferences?.setActionRequestsFields(actionRequestsFields)
        dialog?.dismiss()
    }

    override fun onDismissRequested(dialog: BottomSheetDialogFragment?) {
        dialog?.dismiss()
    }

    private fun openLocationDialog() {
        // The stored fake location is split into two coordinates, both null when none is stored.
        val location = debugManagerWrapper.debugPreferences?.fakeLocation
        // A stored delay of 0 or below is shown as empty: 0 becomes null, while 500 stays 500.
        // Caching is passed as a "disabled" flag, and with no preferences caching counts as
        // enabled, so the box starts unchecked.
        val dialog = LocationDebugSheet.create(
            location?.latitude,
            location?.longitude,
            debugManagerWrapper.debugPreferences?.isFakeLocationEnabled ?: false,
            debugManagerWrapper.debugPreferences?.locationDelay?.takeIf { it > 0L },
            !(debugManagerWrapper.debugPreferences?.isLocationCachingEnabled ?: true),
            object : LocationDebugSheet.LocationDebugListener {
                override fun onSave(
                    dialog: BottomSheetDialogFragment,
                    latitude: Double?,
                    longitude: Double?,
                    fakeLocationEnabled: Boolean,
                    locationDelay: Long?,
                    locationCachingDisabled: Boolean?
                ) {
                    // A location is built only when both coordinates are given; for example,
                    // latitude 55.0 with no longitude gives null.
                    val nextFakeLocation = if (latitude != null && longitude != null) {
                        Location("").apply {
                            this.latitude = latitude
                            this.longitude = longitude
                        }
                    } else null
                    // Without a location the override is saved as off whatever the toggle said, so
                    // a toggle without coordinates is not stored as on.
                    debugManagerWrapper.debugPreferences?.setFakeLocation(
                        if (nextFakeLocation == null) false else fakeLocationEnabled,
                        nextFakeLocation
                    )
                    // An empty delay is stored as 0, which locationCount reads as no delay.
                    debugManagerWrapper.debugPreferences?.setLocationDelay(locationDelay ?: 0L)
                    // Null means caching was not disabled, so it is stored as enabled.
                    debugManagerWrapper.debugPreferences?.setLocationCachingEnabled(!(locationCachingDisabled ?: false))
                    dialog.dismiss()
                }

                override fun onCancel(dialog: BottomSheetDialogFragment) {
                    dialog.dismiss()
                }
            }
        )
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    private fun openUserDataDialog() {
        // Each override is a flag and value pair; the flags default to false with no preferences,
        // and the values may be null.
        val dialog = CredentialsDialog.create(
            debugManagerWrapper.debugPreferences?.isFakeMccEnabled ?: false,
            debugManagerWrapper.debugPreferences?.fakeMcc,
            debugManagerWrapper.debugPreferences?.isFakeUdidEnabled ?: false,
            debugManagerWrapper.debugPreferences?.fakeUdid,
            debugManagerWrapper.debugPreferences?.isFakePhoneNumberEnabled ?: false,
            debugManagerWrapper.debugPreferences?.fakePhoneNumber,
            debugManagerWrapper.debugPreferences?.isFakeAuthKeyEnabled ?: false,
            debugManagerWrapper.debugPreferences?.fakeAuthKey,
            object : CredentialsDialog.Listener {

                override fun onConfirm(
                    dialog: BottomSheetDialogFragment,
                    mccEnabled: Boolean,
                    mcc: String?,
                    udidEnabled: Boolean,
                    udid: String?,
                    phoneNumberEnabled: Boolean,
                    phoneNumber: String?,
                    authKeyEnabled: Boolean,
                    authKey: String?,
                ) {
                    // Each flag is written together with its value; userDataCount counts only the
                    // flags, so a value whose flag is off adds nothing to the badge.
                    debugManagerWrapper.debugPreferences?.setFakeMcc(mccEnabled, mcc)
                    debugManagerWrapper.debugPreferences?.setFakeUdid(udidEnabled, udid)
                    debugManagerWrapper.debugPreferences?.setFakePhoneNumber(phoneNumberEnabled, phoneNumber)
                    debugManagerWrapper.debugPreferences?.setFakeAuthKey(authKeyEnabled, authKey)
                    dialog.dismiss()
                }

                override fun onCancel(dialog: BottomSheetDialogFragment) {
                    dialog.dismiss()
                }

            })
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    private fun openIdentityDialog() {
        // No dismiss callback is registered because this entry's counter is fixed at 0, so nothing
        // needs redrawing; the dialog is given no preferences.
        IdentityDialog.newInstance().show(supportFragmentManager, dialogTag)
    }

    private fun openAppDataDialog() {
        // The version code is handled as a String, like the version name, and appDataCount counts
        // only the two flags.
        val dialog = VersionEditDialog.newInstance(
            debugManagerWrapper.debugPreferences?.isFakeVersionNameEnabled ?: false,
            debugManagerWrapper.debugPreferences?.fakeVersionName,
            debugManagerWrapper.debugPreferences?.isFakeVersionCodeEnabled ?: false,
            debugManagerWrapper.debugPreferences?.fakeVersionCode,
            object : VersionEditDialog.Listener {
            override fun onConfirm(dialog: BottomSheetDialogFragment, versionNameEnabled: Boolean, versionName: String?, versionCodeEnabled: Boolean, versionCode: String?) {
                debugManagerWrapper.debugPreferences?.setFakeVersionName(versionNameEnabled, versionName)
                debugManagerWrapper.debugPreferences?.setFakeVersionCode(versionCodeEnabled, versionCode)
                dialog.dismiss()
            }

            override fun onCancel(dialog: BottomSheetDialogFragment) {
                dialog.dismiss()
            }
        })
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    private fun openServerDialog() {
        // orEmpty gives the sheet a non-null server String. A delay of 0 or below is shown as
        // empty, as in the location sheet. Socket and HTTP cache are passed as "disabled" flags,
        // inverted from the stored "enabled" values, and with no preferences both start false.
        val dialog = DevServerSheet.create(
            debugManagerWrapper.debugPreferences?.isDevServerEnabled ?: false,
            debugManagerWrapper.debugPreferences?.devServer.orEmpty(),
            debugManagerWrapper.debugPreferences?.requestDelay?.takeIf { it > 0L }, // delay
            !(debugManagerWrapper.debugPreferences?.isSocketEnabled ?: true), // websocket disabled
            !(debugManagerWrapper.debugPreferences?.isHttpCacheEnabled ?: true), // http cache disabled
            object : DevServerSheet.DevServerListener {
            override fun onSave(
                dialog: BottomSheetDialogFragment,
                enabled: Boolean,
                server: String,
                requestDelay: Long?,
                webSocketDisabled: Boolean?,
                httpCacheDisabled: Boolean?,
            ) {
                // The server and its enabled flag are written together.
                debugManagerWrapper.debugPreferences?.setDevServer(server, enabled)
                debugManagerWrapper.debugPreferences?.setRequestDelay(requestDelay ?: 0)
                // The "disabled" answers from the sheet are inverted back into the stored
                // "enabled" form.
                debugManagerWrapper.debugPreferences?.setSocketEnabled(!(webSocketDisabled ?: true))
                debugManagerWrapper.debugPreferences?.setHttpCacheEnabled(!(httpCacheDisabled ?: true))
                // Runs only after every preference is written: the stored hosts are cleared and
                // the open socket is closed, so neither outlives the change of server settings.
                hostManager.clear()
                webSocketService.closeWebSocketConnection()
                dialog.dismiss()
            }

            override fun onCancel(dialog: BottomSheetDialogFragment) {
                dialog.dismiss()
            }

            }
            )
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    private fun openLocalDataDialog() {
        // The sheet gets a listener that only closes it and is passed no preferences; the dismiss
        // callback still refreshes the counters.
        val dialog = CacheDebugSheetDialog.newInstance(DismissOnlyListener())
        dialog.setDismissCallback {
            binding.menuList.adapter?.notifyDataSetChanged()
        }
        dialog.show(supportFragmentManager, dialogTag)
    }

    /**
     * Counts from 0 to 4, and any non-zero delay counts, negative ones included. Example: dev
     * server on, delay 300, socket and HTTP cache enabled gives 2.
     */
    private fun serverCount(): Int {
        var count = 0
        debugManagerWrapper.debugPreferences?.let { prefs ->
            if (prefs.isDevServerEnabled) count++
            if (prefs.requestDelay != 0L) count++
            if (!prefs.isSocketEnabled) count++
            if (!prefs.isHttpCacheEnabled) count++
        }
        return count
    }

    /**
     * Adds one for each enabled flag, from 0 to 4, and ignores the stored values.
     */
    private fun userDataCount(): Int {
        var count = 0
        debugManagerWrapper.debugPreferences?.let { prefs ->
            if (prefs.isFakeMccEnabled) count++
            if (prefs.isFakeUdidEnabled) count++
            if (prefs.isFakePhoneNumberEnabled) count++
            if (prefs.isFakeAuthKeyEnabled) count++
        }
        return count
    }

    /**
     * A group counts when its list is non-empty, whatever the list holds, giving 0 to 3.
     */
    private fun networkSpoofCount(): Int {
        var count = 0
        debugManagerWrapper.debugPreferences?.let { prefs ->
            if (prefs.helloFields.isNotEmpty()) count++
            if (prefs.settingsFields.isNotEmpty()) count++
            if (prefs.actionRequestsFields.isNotEmpty()) count++
        }
        return count
    }

    /**
     * 0 to 2, one per enabled version override.
     */
    private fun appDataCount(): Int {
        var count = 0
        debugManagerWrapper.debugPreferences?.let { prefs ->
            if (prefs.isFakeVersionNameEnabled) count++
            if (prefs.isFakeVersionCodeEnabled) count++
        }
        return count
    }

    /**
     * 0 or 1, counting the disabled memory cache as one override.
     */
    private fun cacheCount(): Int {
        var count = 0
        debugManagerWrapper.debugPreferences?.let { prefs ->
            if (prefs.isMemoryCacheDisabled) count++
        }
        return count
    }

    /**
     * Example: fake location on, delay 0 and caching off gives 2.
     */
    private fun locationCount(): Int {
        var count = 0
        debugManagerWrapper.debugPreferences?.let { prefs ->
            if (prefs.isFakeLocationEnabled) count++
            if (prefs.locationDelay != 0L) count++
            if (!prefs.isLocationCachingEnabled) count++
        }
        return count
    }

    // A value of -1 marks a map setting as not overridden
    private fun mapCount(): Int {
        var count = 0
        debugManagerWrapper.debugPreferences?.let { prefs ->
            if (!prefs.mapTileUrl.isNullOrEmpty()) count++
            if (prefs.mapMinZoom != -1) count++
            if (prefs.mapMaxZoom != -1) count++
            if (prefs.mapMaxRenderingZoom != -1) count++
            if (prefs.mapTileSize != -1) count++
        }
        return count
    }

    /**
     * 0 or 1, depending on the new order view flag.
     */
    private fun appearanceCount(): Int {
        var count = 0
        debugManagerWrapper.debugPreferences?.let { prefs ->
            if (prefs.isNewOrderViewEnabled) count++
        }
        return count
    }

    companion object {
        /**
         * NEW_TASK lets a non-activity context start this screen; SINGLE_TOP reuses an instance
         * already on top instead of stacking a second copy.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
            })
        }
    }

    /**
     * Gives the local data sheet an action that only closes it.
     */
    private class DismissOnlyListener : CacheDebugSheetDialog.Listener {
        override fun onActionClick(dialog: BottomSheetDialogFragment) {
            dialog.dismiss()
        }
    }

}
