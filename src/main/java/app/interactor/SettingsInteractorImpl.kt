/*
 * Loads and caches app settings, picks an app language pack, and registers the push token with the
 * server. loadSettings fills cachedSettings under a mutex, either from the server or from the
 * local store. If no language override is set yet, it then installs the default language split or
 * falls back to the locale held by LanguageHandler. The other readers go through
 * getCurrentSettings, which lays debug fields over the cache. sendPushToken reaches sendToken
 * either directly or through the pushManager callback, and each new sendToken call cancels the
 * previous one.
 */
package app.interactor

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import app.data.local.LocalDataSource
import app.debug.DebugFieldReflector
import app.debug.DebugPreferencesProvider
import app.preferences.AppPreferences
import app.settings.Locale2
import app.settings.Settings2
import app.settings.SuggestAddressParams
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.wear.ExternalAuthProvider
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus
import com.priravik.priravik.api.ApiService
import java.util.Locale
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class SettingsInteractorImpl(
        private val context: Context,
        private val debugManagerWrapper: DebugPreferencesProvider,
        private val serverApi: ApiService,
        private val localDataSource: LocalDataSource,
        private val prefs: AppPreferences,
        private val pushManager: ExternalAuthProvider
) : SettingsInteractor {
    /**
     * Filled only while it is null and never cleared here, so forceLoad has an effect only on the
     * first successful loadSettings call.
     */
    private var cachedSettings: Settings2? = null
    /**
     * Serializes loadSettings so that concurrent callers cannot both fetch and overwrite the
     * cache.
     */
    private val mutex = Mutex()
    /**
     * Holds the latest registration job so that a newer token can cancel a pending one.
     */
    private var sendTokenJob: Job? = null

    /**
     * Built with mapTo, so the result is never null despite the nullable return type.
     */
    override fun getNotificationKeys(): List<String>? {
            return getSettings().mapTo(mutableListOf()) { it.name }
        }

    override suspend fun sendPushToken(token: String?, isForceRegistration: Boolean) {
        withContext(Dispatchers.IO) {
            // With no usable token, pushManager.authorize is asked for one and is handed sendToken
            // as its callback.
            if (token.isNullOrBlank()) {
                pushManager.authorize(context, isForceRegistration, ::sendToken)
            } else {
                sendToken(token)
            }
        }
    }

    override fun saveSettings(info: Locale2?) {
        // Once this is non-null, loadSettings skips choosing a language.
        LanguageHandler.getInstance().overrideInfo = info
    }

    override fun getSettings(): List<Locale2> {
            val currentSettings = getCurrentSettings()

            // Falls back to the built-in Locale2.getLocales() when no settings are loaded or their
            // locale list is empty.
            return if (currentSettings == null || currentSettings.locales.isNullOrEmpty()) {
                Locale2.getLocales()
            } else currentSettings.locales ?: mutableListOf()

        }

    override suspend fun loadSettings(forceLoad: Boolean): Settings2? {
        return withContext(Dispatchers.IO) {
            mutex.withLock {
                if (cachedSettings == null) {
                    // A non-null result is written back to the local store, and a server copy is
                    // saved as the new local copy. If forceLoad is true and the server returns
                    // null, the cache falls back to the stored local settings.
                    cachedSettings = if (forceLoad) {
                        serverApi.getConfig()
                    } else {
                        localDataSource.getSettings()
                    }?.also { localDataSource.saveSettings(it) } ?: localDataSource.getSettings()
                }

                if (LanguageHandler.getInstance().overrideInfo == null) {
                    val defaultLangInfo = getDefaultLanguagePack()

                    if (defaultLangInfo != null) {
                        val status = loadLanguagePackIfNeeded(defaultLangInfo)

                        // -1 means the install failed or needs user confirmation, so the locale
                        // from LanguageHandler is used instead. 0 and 1 mean the default pack is
                        // usable.
                        when (status) {
                            -1 -> applyDeviceLocale()
                            0, 1 -> saveSettings(defaultLangInfo)
                        }
                    } else {
                        applyDeviceLocale()
                    }
                }

                // Returns the debug-overlaid view rather than the raw cached object.
                getCurrentSettings()
            }
        }
    }

    override fun getCurrentSettings(): Settings2? {
            // When binding yields null, the undecorated cache is returned.
            return DebugFieldReflector.bindDebugFields(
                    cachedSettings, Settings2::class.java, debugManagerWrapper.debugPreferences?.settingsFields
            ) ?: cachedSettings
        }

    override fun getSettingsStore(): SuggestAddressParams? {
            return getCurrentSettings()?.suggestAddressParams
        }

    fun findLanguagePack(language: String, country: String?): Locale2 {
        var result = Locale2.getDefault()
        // A match on both language and country wins and stops the scan, while the first match on
        // language alone is kept as a fallback. Example: for "en" and "GB" with [en-US, en-GB],
        // en-US is held first and then replaced by en-GB.
        for (langInfo in getSettings()) {
            if (langInfo.languageCode == language) {
                if (!country.isNullOrEmpty() && langInfo.countryCode == country) {
                    result = langInfo
                    break
                } else if (result == Locale2.getDefault()) {
                    result = langInfo
                }
            }
        }

        // When nothing matched, the server's default pack is used, or Locale2.getDefault() if
        // there is none.
        if (result == Locale2.getDefault()) {
            result = getDefaultLanguagePack() ?: Locale2.getDefault()
        }

        return result
    }

    fun getDefaultLanguagePack(): Locale2? {
        return getCurrentSettings()?.defaultLocale
    }

    private fun applyDeviceLocale() {
        val overrideLocale = LanguageHandler.getInstance().overrideLocale

        // If LanguageHandler has no override locale, nothing is saved.
        overrideLocale?.let { it ->
            val language = it.language
            val country = it.country
            val langInfo = findLanguagePack(language, country)
            saveSettings(langInfo)
        }
    }

    private fun sendToken(token: String?, advertisingId: String? = null, appsFlyerId: String? = null) {
        // Cancelling first means that only the most recent call can reach registerDevice.
        sendTokenJob?.cancel()
        sendTokenJob = GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, throwable -> throwable.printStackTrace() }) {
            if (!token.isNullOrBlank()) {
                // The token is stored before the delay, so it is kept even if this job is
                // cancelled during the wait.
                prefs.pushToken = token
            }
            // Acts as a debounce: a repeated call within five seconds cancels this job before any
            // network request.
            delay(5000)

            val requestAdvertisingId = AppUtils.getAdvertisingId(context)
            val requestAppsFlyerId = AppUtils.getAppsFlyerId(context)
            // When notifications are disabled, "USERBLOCKED" is sent in place of the passed
            // advertisingId.
            val requestAdvertisingIdStatus = if (NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                advertisingId
            } else {
                "USERBLOCKED"
            }

            serverApi.registerDevice(
                token,
                requestAdvertisingId,
                requestAppsFlyerId,
                requestAdvertisingIdStatus,
                appsFlyerId
            )
        }
    }

    // Returns 0 if the language is already available, 1 once it has been installed, -1 on failure
    private suspend fun loadLanguagePackIfNeeded(locale: Locale2): Int {
        return withContext(Dispatchers.IO) {
            suspendCoroutine { continuation ->
                val manager = SplitInstallManagerFactory.create(context)

                // Languages that are already installed, and Locale2.RUSSIAN, return 0 without
                // starting an install.
                if (manager.installedLanguages.contains(locale.languageCode) || locale == Locale2.RUSSIAN) {
                    // runCatching absorbs the exception that a second resume of the same
                    // continuation would throw.
                    runCatching { continuation.resume(0) }
                } else {
                    val request = SplitInstallRequest
                            .newBuilder()
                            .addLanguage(Locale.forLanguageTag(locale.languageCode))
                            .build()

                    val listener = object : SplitInstallStateUpdatedListener {
                        override fun onStateUpdate(state: SplitInstallSessionState) {
                            // Other statuses, such as download progress, are ignored, so the
                            // coroutine keeps waiting for a terminal state.
                            if (state.status() == SplitInstallSessionStatus.INSTALLED) {
                                manager.unregisterListener(this)
                                runCatching { continuation.resume(1) }
                            }

                            // REQUIRES_USER_CONFIRMATION is treated as a failure, so no
                            // confirmation dialog is shown from here.
                            if (state.status() == SplitInstallSessionStatus.CANCELED || state.status() == SplitInstallSessionStatus.FAILED ||
                                    state.status() == SplitInstallSessionStatus.REQUIRES_USER_CONFIRMATION) {
                                manager.unregisterListener(this)
                                runCatching { continuation.resume(-1) }
                            }
                        }
                    }

                    // The listener is registered before startInstall so that no state update is
                    // missed. If the install task itself fails, the listener is removed and the
                    // result is -1.
                    manager.registerListener(listener)
                    manager.startInstall(request)
                            .addOnFailureListener {
                                manager.unregisterListener(listener)
                                runCatching { continuation.resume(-1) }
                            }
                }
            }
        }
    }

    companion object
}
