/*
 * Backs the app's side menu: it fills LiveData fields with the profile header, menu links, badge
 * counts and the wallet account for the screen to observe. At construction it reads cached startup
 * data or fetches the profile, then runs updateMenu once. Only after that does it start collecting
 * the wallet account repository through handleCalsavoData. refreshMenu and updateCalsavoWallet
 * repeat this work on demand, and the click handlers report opened items to the menu interactor.
 */
package app.feature.menu

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.debug2.DebugTagStore
import com.priravik.base.R
import com.priravik.priravik.struct.LinkItem
import com.priravik.priravik.struct.ProfileResponse
import com.priravik.priravik.struct.PushMessage
import com.priravik.priravik.struct.calsavo.CalsavoAccount
import com.priravik.priravik.struct.login.HeaderNotification
import com.priravik.tools.remoteconfig.RemoteConfigManager
import app.wear.CommonUtils
import app.debug.DebugPreferencesProvider
import app.interactor.AuthRepository
import app.interactor.CalsavoInteractor
import interactor.MenuInteractor
import app.interactor.PhonesProvider
import app.interactor.ProfileService
import calsavo.AccountStatus
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.launch
import app.map.SingleEventLiveData
import app.model.MenuState
import app.model.OnboardingData
import app.data.local.CalsavoAccountRepository
import app.data.local.OnboardingRepository
import app.config.StartupResponse
import app.ui2.DeviceIdentity
import app.ui2.LanguageHandler

class MenuViewModel(
    private val debugManager: DebugPreferencesProvider,
    private val remoteConfigManager: RemoteConfigManager,
    private val onboardingRepository: OnboardingRepository,
    private val calsavoRepository: CalsavoAccountRepository,
    private val calsavoInteractor: CalsavoInteractor,
    private val authInteractor: AuthRepository,
    private val phoneInteractor: PhonesProvider,
    private val profileInteractor: ProfileService,
    private val menuInteractor: MenuInteractor,
    private val memoryCache: DebugTagStore
) : ViewModel() {
    /**
     * In init this is true only while the profile is being fetched; it becomes false once
     * updateMenu runs, or at once when cached startup data exists.
     */
    private val _isLoggedIn = MutableLiveData<Boolean>()
    val isLoggedIn: LiveData<Boolean> get() = _isLoggedIn

    private val _isAuthorized = MutableLiveData<Boolean>()
    val isAuthorized: LiveData<Boolean> get() = _isAuthorized

    private val _profileInfo = MutableLiveData<Pair<String, String>>()
    val profileInfoLive: LiveData<Pair<String, String>> get() = _profileInfo

    private val _headerNotification = MutableLiveData<HeaderNotification?>()
    val headerNotificationLive: LiveData<HeaderNotification?> get() = _headerNotification

    private val _isShareIconVisible = MutableLiveData<Boolean>()
    val isShareIconVisible: LiveData<Boolean> get() = _isShareIconVisible

    private val _sharedIntercityLive = MutableLiveData<Boolean?>()
    val sharedIntercityLive: LiveData<Boolean?> get() = _sharedIntercityLive

    private val _isFeedbackVisible = MutableLiveData<Boolean>()
    val isFeedbackVisible: LiveData<Boolean> get() = _isFeedbackVisible

    private val _hasNotificationsLive = MutableLiveData<Boolean>()
    val hasNotificationsLive: LiveData<Boolean> get() = _hasNotificationsLive

    private val _userSubtitle = MutableLiveData<String>()
    val userSubtitle: LiveData<String> get() = _userSubtitle

    private val _feedbackBadgeLive = MutableLiveData<Int?>()
    val feedbackBadgeLive: LiveData<Int?> get() = _feedbackBadgeLive

    private val _noncashBadgeLive = MutableLiveData<Int?>()
    val noncashBadgeLive: LiveData<Int?> get() = _noncashBadgeLive

    private val _promocodeBadgeLive = MutableLiveData<Int?>()
    val promocodeBadgeLive: LiveData<Int?> get() = _promocodeBadgeLive

    private val _notificationCountLive = MutableLiveData<Int?>()
    val notificationCountLive: LiveData<Int?> get() = _notificationCountLive

    private val _bonusCountLive = MutableLiveData<Int?>()
    val bonusCountLive: LiveData<Int?> get() = _bonusCountLive

    private val _calsavoAccount = MutableLiveData<CalsavoAccount?>()
    val calsavoAccountLive: LiveData<CalsavoAccount?> get() = _calsavoAccount

    /**
     * This class only ever posts false here, after a wallet update finishes or a ready account
     * arrives.
     */
    private val _calsavoWalletLoadingData = SingleEventLiveData<Boolean>()
    val calsavoWalletLoadingLive: LiveData<Boolean> get() = _calsavoWalletLoadingData

    private val _walletRegistrationLive = MutableLiveData<OnboardingData?>()
    val walletRegistrationLive: LiveData<OnboardingData?> get() = _walletRegistrationLive

    /**
     * Pairs the startup menu's link items, or an empty list, with the interactor's current menu
     * state.
     */
    private val _menuLinksLive = MutableLiveData<Pair<List<LinkItem>, MenuState?>?>()
    val menuLinksLive: LiveData<Pair<List<LinkItem>, MenuState?>?> get() = _menuLinksLive

    private val _errorLive = SingleEventLiveData<String?>()
    val errorMessage: LiveData<String?> get() = _errorLive

    init {
        // Already completed, so the wallet flow starts at once when login data is cached
        var loadJob: Job = Job().apply { complete() }
        // A cached StartupResponse lets the menu build synchronously; without one the profile is
        // loaded in a coroutine.
        val startupResponse = memoryCache["LOGIN"] as? StartupResponse

        if (startupResponse != null) {
            _isLoggedIn.value = false
            updateMenu(startupResponse)
        } else {
            _isLoggedIn.value = true
            loadJob = viewModelScope.launch {
                val profile = authInteractor.profile
                _isLoggedIn.postValue(false)
                updateMenu(profile)
            }
        }
        // Collecting the wallet only after the menu is built keeps account updates from starting
        // before updateMenu. mapLatest cancels an unfinished onboarding lookup when a newer
        // account arrives, and catch ends the collection quietly on error.
        loadJob.invokeOnCompletion {
            calsavoRepository.get()
                .mapLatest { account -> handleCalsavoData(account) }
                .catch { }
                .launchIn(viewModelScope)
        }
    }

    /**
     * Maps an account to the two wallet outputs, so the screen shows either the account or a
     * registration prompt but not both.
     */
    private suspend fun handleCalsavoData(account: CalsavoAccount?) {
        if (account == null) {
            _calsavoAccount.postValue(null)
            _walletRegistrationLive.postValue(null)
        } else if (account.status == AccountStatus.LocalRegistrationStatus) {
            val onboarding = onboardingRepository.getOnboarding("WALLET_NEED_REGISTRATION")
            // If no registration onboarding is stored, both outputs keep their previous values.
            if (onboarding != null) {
                _calsavoAccount.postValue(null)
                _walletRegistrationLive.postValue(onboarding)
            }
        } else {
            _calsavoWalletLoadingData.postValue(false)
            _walletRegistrationLive.postValue(null)
            _calsavoAccount.postValue(account)
        }
    }

    suspend fun hasOnboarding(key: String): Boolean {
        return onboardingRepository.getOnboarding(key) != null
    }

    /**
     * Posts every header and badge value from the startup data `c` plus cached auth and profile
     * data. Each field in `c` falls back to an empty, false or null value when `c` is null.
     * Because it uses postValue, it can run on any thread.
     */
    private fun updateMenu(c: StartupResponse?) {
        _isAuthorized.postValue(authInteractor.isLoggedIn)
        val userData = authInteractor.user
        val profile: ProfileResponse? = profileInteractor.getCachedProfile()

        val formattedPhone = phoneInteractor.getPhones().format(
            "+" + (userData.phone ?: ""),
            true
        )

        // An empty name is posted when neither the cached profile nor the startup data has a first
        // name.
        val profileName = if (hasDisplayName(c, profile)) {
            buildDisplayName(c, profile)
        } else {
            ""
        }
        _profileInfo.postValue(Pair(formattedPhone, profileName))

        _headerNotification.postValue(authInteractor.getHeaderNotification())

        _sharedIntercityLive.postValue(CommonUtils.unboxBoolean(c?.menu?.isSharedIntercityEnabled()))

        _isFeedbackVisible.postValue(authInteractor.isProcessing())
        // Example: enablePromo 2 posts true; 0 posts false.
        _hasNotificationsLive.postValue(CommonUtils.unboxInt((c?.enablePromo)) > 0)

        // Readable call-centre text wins; the raw number is used only when the text is null or
        // blank.
        _userSubtitle.postValue(
            if (!c?.callCenterNumberText.isNullOrBlank()) {
                c?.callCenterNumberText ?: ""
            } else {
                c?.callCenterNumber ?: ""
            }
        )

        // Example: "1" or "2" shows the share icon, and any other value hides it. If the config
        // read throws, the previous value stays.
        try {
            val shareIconVisibility = remoteConfigManager.getCachedString("menu_share_icon_visibility")
            _isShareIconVisible.postValue(shareIconVisibility == "1" || shareIconVisibility == "2")
        } catch (_: Throwable) {
        }

        val state = menuInteractor.getMenuState()
        _menuLinksLive.postValue(Pair(c?.menu?.linkItems ?: emptyList(), menuInteractor.getMenuState()))

        _feedbackBadgeLive.postValue(state?.getCount("FEEDBACK"))
        _noncashBadgeLive.postValue(state?.getCount("NONCASH"))
        _promocodeBadgeLive.postValue(state?.getCount("PROMOCODE"))

        // Only unshown messages are counted. ifEmpty turns an empty result into null, so zero
        // unread posts null rather than 0.
        @Suppress("UNCHECKED_CAST")
        val notNullNotificationList: List<PushMessage>? = (memoryCache["Notifications"] as? List<PushMessage>)
            ?.filter { pushMessage -> !pushMessage.isShown() }
            ?.ifEmpty { null }

        _notificationCountLive.postValue(notNullNotificationList?.size)

        // A count of 0 becomes null, like the notification count above.
        _bonusCountLive.postValue(debugManager.debugPreferences?.overriddenSettingsCount?.takeIf { it != 0 })


        _feedbackBadgeLive.postValue(state?.getCount("FEEDBACK"))
    }


    /**
     * True when the profile has a first name; otherwise it depends on the startup data's first
     * name. Example: profile name null, startup name "Anna" gives true.
     */
    private fun hasDisplayName(c: StartupResponse?, profile: ProfileResponse?): Boolean =
        if (profile?.name.isNullOrEmpty()) c?.name.isNullOrEmpty().not()
        else true

    /**
     * Takes all parts from one source: the profile when its first name is set, else the startup
     * data. Parts are ordered surname, name, patronymic. Example: surname "Ivanova", name "Anna",
     * no patronymic gives "Ivanova Anna " with a trailing space.
     */
    private fun buildDisplayName(c: StartupResponse?, profile: ProfileResponse?) =
        buildString {
            if (profile != null && profile.name.isNullOrEmpty().not()) {
                if (profile.surname.isNullOrEmpty().not()) append(CommonUtils.nullToEmpty(profile.surname)).append(" ")
                if (profile.name.isNullOrEmpty().not()) append(CommonUtils.nullToEmpty(profile.name)).append(" ")
                if (profile.patronymic.isNullOrEmpty().not()) append(CommonUtils.nullToEmpty(profile.patronymic))
            } else {
                if (c?.surname.isNullOrEmpty().not()) append(CommonUtils.nullToEmpty(c?.surname)).append(" ")
                if (c?.name.isNullOrEmpty().not()) append(CommonUtils.nullToEmpty(c?.name)).append(" ")
                if (c?.patronymic.isNullOrEmpty().not()) append(CommonUtils.nullToEmpty(c?.patronymic))
            }
        }

    /**
     * Runs the wallet mapping again on the repository's current value, without waiting for a new
     * emission.
     */
    fun invalidateCalsavoData() {
        viewModelScope.launch {
            handleCalsavoData(calsavoRepository.get().value)
        }
    }

    /**
     * Rebuilds the menu from the auth profile and starts an immediate foreground wallet update.
     */
    fun refreshMenu() {
        updateMenu(authInteractor.profile)
        updateCalsavoWallet(false, 0L)
    }

    /**
     * Translates menu view ids into the interactor's item keys; ids not listed are ignored.
     */
    fun onMenuItemClicked(menuItemId: Int) {
        viewModelScope.launch {
            when (menuItemId) {
                R.id.feedback -> menuInteractor.setMenuItem("FEEDBACK")
                R.id.non_cash -> menuInteractor.setMenuItem("NONCASH")
                R.id.promocode -> menuInteractor.setMenuItem("PROMOCODE")
                R.id.shared_inter -> menuInteractor.setMenuItem("SHAREDINTERCITY")
            }
        }
    }

    /**
     * Sends an arbitrary event key on the IO dispatcher, unlike onMenuItemClicked.
     */
    fun sendEventOpenMenuItem(event: String) {
        viewModelScope.launch(Dispatchers.IO) {
            menuInteractor.setMenuItem(event)
        }
    }

    /**
     * Returns null for a null or blank url. Otherwise it replaces each token with its value, using
     * an empty string when a value is absent. The city goes through a string template, so a
     * missing location id becomes the text "null". Example: "a=#city#" with location id 5 gives
     * "a=5".
     */
    fun resolveUrlPlaceholders(context: Context, url: String?): String? {
        if (url?.isNotBlank() != true) {
            return null
        }

        val userData = authInteractor.user
        val localeInfo = LanguageHandler.instance.overrideInfo

        return url
            .replace("#authKey#", userData.authKey ?: "")
            .replace("#udid#", DeviceIdentity(context, debugManager.debugPreferences).getDeviceId() ?: "")
            .replace("#city#", "${userData.location?.id}")
            .replace("#locale#", localeInfo?.serverCode ?: "")
    }

    fun updateCalsavoWallet(isBackground: Boolean, delay: Long) {
        viewModelScope.launch {
            val account = calsavoRepository.get().value
            // No account, or one still in local registration, means there is no wallet to update,
            // so nothing is posted.
            if (account == null || account.status == AccountStatus.LocalRegistrationStatus) return@launch

            try {
                // The delay lets callers postpone the update; refreshMenu passes 0.
                delay(delay)
                calsavoInteractor.updateWallet(isBackground)
                _calsavoWalletLoadingData.postValue(false)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                _calsavoWalletLoadingData.postValue(false)
                _errorLive.postValue(e.message)
            }
        }
    }
}
