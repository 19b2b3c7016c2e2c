package app.interactor

import android.content.Context
import android.net.Uri
import app.account.PictureCache
import app.account.UserSession
import app.analytics.OrderFilter
import app.config.StartupResponse
import app.data.local.AuthDataRepository
import app.data.local.CalsavoAccountRepository
import app.data.local.TripsRepository
import app.favorites.ShortcutUpdater
import app.hosts.HostsOptions
import app.hosts.HostsStorage
import com.google.gson.reflect.TypeToken as TypeReference
import app.location.LocationSource
import app.preferences.AppPreferences
import app.ui2.NotificationCenter
import app.wear.CommonUtils
import com.google.gson.Gson
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.api.WebSocketService
import com.priravik.priravik.exceptions.AuthException
import com.priravik.priravik.exceptions.RestartAppException
import com.priravik.priravik.struct.ActivatePromoCodeResponse
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.ConfirmAuthKeyResponse
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.SendCodeTypes
import com.priravik.priravik.struct.User
import com.priravik.priravik.struct.login.HeaderNotification
import com.priravik.tools.remoteconfig.RemoteConfigManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AuthInteractorImpl(
    private val context: Context,
    private val serverApi: ApiService,
    private val hostManager: HostsStorage,
    private val tripsRepository: TripsRepository,
    private val authDataRepository: AuthDataRepository,
    private val calsavoRepository: CalsavoAccountRepository,
    private val userPreferencesCache: UserSession,
    private val webSocketService: WebSocketService,
    private val prefs: AppPreferences,
    private val pictureCache: PictureCache,
    private val ticketsInteractor: TicketsInteractor,
    private val settingsInteractor: SettingsInteractor,
    private val profileInteractor: ProfileInteractor,
    private val analyticsFilter: OrderFilter,
    private val locationCenter: LocationSource,
    private val notificationCenter: NotificationCenter,
    private val favoritesInteractor: FavoritesInteractor,
    private val shortcutsCreator: ShortcutUpdater,
    private val tariffsInteractor: TariffsInteractor,
    private val paymentsInteractor: PaymentsInteractor,
    private val menuInteractor: MenuInteractor,
    private val cityInteractor: CityInteractor,
    private val remoteConfigManager: RemoteConfigManager
) : AuthInteractor {

    /**
     * Listeners for link actions, retries, city selection and auth results. Every read and change
     * of this set holds its lock, because auth results arrive from background coroutines.
     * LinkedHashSet notifies listeners in the order they were added and ignores a listener added
     * twice.
     */
    private val authListeners = LinkedHashSet<TripActionCallback>()

    /**
     * The one authentication coroutine. authenticate hands back this job while it is still active,
     * so calls that overlap share one run instead of starting a second hello.
     */
    private var authJob: Job? = null
    /**
     * Exception from the last failed authentication. It is sent with the next hello call and
     * cleared right after that call; notifyAuthResult sets it or clears it.
     */
    private var asyncException: Exception? = null
    /**
     * Last code response kept by sendAuthCode, used to spot a repeated identical response.
     */
    private var codeResponse: CodeResponse? = null
    /**
     * Copy of the user taken just before a city change. It is the fallback user when the new hello
     * fails, and the reference for the datacenter comparison. It is cleared once a hello is fully
     * applied, or by refreshProfile with reset.
     */
    private var cityChangeUser: User? = null
    /**
     * City suggested by the server or passed to suggestChangeCity. changeCity falls back to it
     * when called with null.
     */
    private var selectedCity: City? = null
    /**
     * Set once an applied hello carried both a message and an update URL. The processor in
     * notifyAuthListeners then shows that message.
     */
    private var followNotifications = false
    /**
     * Cleared when authentication starts and set again on every exit from performHelloSuspend.
     * notifyAuthListeners checks it to decide whether it must load and apply cached startup data
     * itself before showing anything.
     */
    private var clientReady = false

    /**
     * Passes the action and its extras to each registered listener while holding the lock.
     */
    override fun openLink(action: String, extras: Uri?) {
        synchronized(authListeners) {
            for (listener in authListeners) {
                listener.onAction(action, extras)
            }
        }
    }

    override suspend fun activatePromoCode(promo: String): ActivatePromoCodeResponse =
        serverApi.activatePromoCode(promo)

    override fun clearAuthState() {
        selectedCity = null
    }

    override suspend fun fetchIdentityRequirements(source: IdentityRequirements.RequirementSource?): IdentityRequirements =
        serverApi.getIdentityRequirements(source)

    /**
     * With the stored response cleared, the next sendAuthCode keeps any non-null response even
     * without force, because nothing equal is stored.
     */
    override suspend fun fetchSendCodeTypes(user: User?): SendCodeTypes {
        codeResponse = null
        return serverApi.getSendCodeTypes(user)
    }

    override fun saveUser(user: User) {
        authDataRepository.saveAccount(user)
    }

    /**
     * The city is stored before listeners hear of it. A null city is stored but not announced,
     * since notifyCityChanged skips null.
     */
    override suspend fun suggestChangeCity(value: City?, skip: Boolean) {
        selectedCity = value
        notifyCityChanged(value, skip)
    }

    override fun getAuthTimestamp(): Long = authDataRepository.getCacheTtl()

    /**
     * True only when the login response has a suggested city and it differs from the current
     * user's location. A missing response or a missing suggestion gives false.
     */
    override fun isPhoneConfirmed(): Boolean {
        val current = authDataRepository.getLoginResponse()
        if (current?.suggestedCity == null) return false
        return current.suggestedCity != authDataRepository.getCurrentUser().location
    }

    override fun addAuthListener(listener: TripActionCallback) {
        synchronized(authListeners) {
            authListeners.remove(listener)
        }
    }

    override val isAuthorized: Boolean
        get() = authDataRepository.isAuthorized()

    /**
     * Walks the required fields of the stored login response and returns true at the first one the
     * cached profile lacks. A null or blank text counts as missing, and an email subscription that
     * unboxes to 0 counts as missing. With no response or no required list the result is false.
     * With no cached profile, the first field of a listed type makes it true. Field types not
     * listed are skipped.
     */
    override fun isGuest(): Boolean {
        val profile = profileInteractor.getCachedProfile()
        val startup = authDataRepository.getLoginResponse()
        val required = startup?.profileRequiredFields ?: return false
        for (field in required) {
            when (field.type) {
                RequiredProfileField.FieldType.NAME -> if (profile?.name.isNullOrBlank()) return true
                RequiredProfileField.FieldType.SURNAME -> if (profile?.surname.isNullOrBlank()) return true
                RequiredProfileField.FieldType.PATRONYMIC -> if (profile?.patronymic.isNullOrBlank()) return true
                RequiredProfileField.FieldType.GENDER -> if (profile?.sex.isNullOrBlank()) return true
                RequiredProfileField.FieldType.IDENTITY_CARD -> if (profile?.identityCard.isNullOrBlank()) return true
                RequiredProfileField.FieldType.BIRTH -> if (profile?.birth.isNullOrBlank()) return true
                RequiredProfileField.FieldType.EMAIL -> if (profile?.email.isNullOrBlank()) return true
                RequiredProfileField.FieldType.EMAIL_SUBSCRIPTION -> if (CommonUtils.unboxInt(profile?.emailSubscription) == 0) return true
                else -> Unit
            }
        }
        return false
    }

    /**
     * True whenever the payments interactor reports a default payment method.
     */
    override fun isProcessing(): Boolean = paymentsInteractor.getDefaultPaymentMethod() != null

    override val user: User get() = authDataRepository.getCurrentUser()

    /**
     * Resolves the id against the cached countries, then hands off to changeCity, which starts a
     * fresh authentication.
     */
    override suspend fun launchAuthJob(cityId: Int?): Job {
        val cities = authDataRepository.getCachedCountries()
        val city = cityInteractor.findCity(cityId, cities)
        return changeCity(city)
    }

    /**
     * Always registers the listener. With reopen, it runs the processor: at once when the client
     * is ready, otherwise after loading settings and replaying cached startup data on the IO
     * dispatcher.
     */
    override fun notifyAuthListeners(listener: TripActionCallback, reopen: Boolean) {
        synchronized(authListeners) {
            authListeners.add(listener)
        }
        if (reopen) {
            // Does nothing unless followNotifications is set. When there is no login response, it
            // starts a background authenticate whose failures go to this listener. It then shows
            // the message and update URL from the current login response when both are non-blank.
            val processor = Runnable {
                if (followNotifications) {
                    if (profile == null) {
                        val handler =
                            CoroutineExceptionHandler { _, e -> listener.onError(Exception(e)) }
                        GlobalScope.launch(Dispatchers.IO + handler) {
                            authenticate()
                        }
                    }
                    val profile = this@AuthInteractorImpl.profile
                    if (profile != null
                        && !profile.message.isNullOrBlank()
                        && !profile.updateUrl.isNullOrBlank()
                    ) {
                        listener.showMessage(
                            CommonUtils.nullToEmpty(profile.message),
                            CommonUtils.nullToEmpty(profile.updateUrl)
                        )
                    }
                }
            }
            // Any failure, whether caught by runCatching or escaping to the handler, reaches the
            // listener as RestartAppException. The replay passes a null user, so
            // performHelloSuspend opens no websocket for it.
            if (!clientReady) {
                GlobalScope.launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ -> listener.onError(RestartAppException()) }) {
                    runCatching {
                        settingsInteractor.loadSettings(false)
                        val startup = loadProfile()
                        performHelloSuspend(null, null, startup, false)
                        processor.run()
                    }.onFailure {
                        listener.onError(RestartAppException())
                    }
                }
            } else {
                processor.run()
            }
        }
    }

    override val isLoggedIn: Boolean
        get() = authDataRepository.isLoggedIn()

    override suspend fun sendAuthCode(
        user: User?,
        value: String?,
        channel: SendCodeType.SendCodeChannel?,
        restore: Boolean,
        force: Boolean,
        previous: Throwable?,
    ): CodeResponse? {
        // The last thrown error is passed to the server along with the request.
        val response = serverApi.sendAuthCode(user, value, channel, restore, previous)
        // The stored response is replaced when forced or when the new one is not equal to it. The
        // receive time is stamped only on replacement. Without force, an equal response therefore
        // returns the earlier object with its earlier timestamp.
        if (force || response != codeResponse) {
            codeResponse = response
            response?.setReceivedAt(System.currentTimeMillis())
        }
        return codeResponse
    }

    override fun saveUserPhone(user: User, id: String?) {
        // Fire-and-forget hello on the IO dispatcher; errors are only printed.
        GlobalScope.launch(
            Dispatchers.IO + CoroutineExceptionHandler { _, ex -> ex.printStackTrace() }) {
            serverApi.hello(user, id)
        }
    }

    override fun hasUser(): Boolean =
        CommonUtils.unboxBoolean(authDataRepository.getLoginResponse()?.immediateUpdate)

    /**
     * Example: the user is in A, the city argument is null and selectedCity is B. The hosts get
     * current A and target B, and the user moves to B. If selectedCity is also null, the user
     * stays in A. The copy made first keeps the old location for fallback and for the datacenter
     * comparison.
     */
    override suspend fun changeCity(city: City?): Job {
        val currentUser = authDataRepository.getCurrentUser()
        cityChangeUser = currentUser.copy()
        hostManager.setOptions(HostsOptions().setCurrentCity(cityChangeUser?.location)
            .setTargetCity(city ?: selectedCity))
        hostManager.clear()
        val newCity = city ?: selectedCity ?: cityChangeUser?.location
        currentUser.location = newCity
        // Reason "city" makes performHelloSuspend take its city-change branch and stops
        // authenticate from scheduling another suggested-city change.
        val job = authenticate(currentUser, "city")
        return job
    }

    override suspend fun loadProfile(): StartupResponse? = authDataRepository.getCachedLoginResponse()

    override fun setBlocked(blocked: Boolean) {
        authDataRepository.setAutoLoginEnabled(blocked)
    }

    override fun clearUser() {
        followNotifications = false
    }

    override fun getCity(): City? = selectedCity

    /**
     * Resets the stored auth data and drops the calsavo account. Only a reset also drops the
     * snapshot from before a city change.
     */
    override suspend fun refreshProfile(reset: Boolean, force: Boolean) {
        authDataRepository.resetAuthData(reset, force)
        calsavoRepository.setCalsavoAccount(null)
        if (reset) cityChangeUser = null
    }

    override suspend fun authenticate(currentUser: User?, reason: String?): Job {
        // An active run is reused, so its reason and user win over this call's arguments.
        if (authJob != null && authJob!!.isActive) return authJob!!

        // Listeners get onRetry before the new attempt. clientReady is cleared so
        // notifyAuthListeners waits for fresh data.
        notifyListenersCleared()
        clientReady = false

        val tempUser = currentUser ?: authDataRepository.getCurrentUser()
        // Failures anywhere in the job reach listeners through notifyAuthResult with no response.
        val exceptionHandler = CoroutineExceptionHandler { _, ex ->
            notifyAuthResult(tempUser, null, ex)
        }
        authJob = GlobalScope.launch(exceptionHandler) {
            // Runs with reason "auto" keep the trip and favorites change markers; every other
            // reason resets both to -1.
            if (reason != "auto") {
                prefs.lastTripsChanges = -1L
                prefs.lastFavoritesChanges = -1L
            }
            menuInteractor.clearMenu()
            webSocketService.closeWebSocketConnection()
            // The login response from before this hello, replayed if the new hello fails.
            val cachedStartup = profile
            settingsInteractor.loadSettings()
            val response = serverApi.hello(tempUser, reason, asyncException)
            // remote config may require a phone; a hello without one is then treated as unsuccessful
            val requiredVal = remoteConfigManager.getCachedString("isRequiredAuthorization")
            // remote config may require a phone; a hello without one is then treated as
            // unsuccessful
            if ("1" == requiredVal && tempUser.phone.isNullOrBlank() && response != null) {
                response.success = false
            }
            asyncException = null
            // Skipped when a replay started by notifyAuthListeners already finished after
            // clientReady was cleared above.
            if (!clientReady) {
                authDataRepository.syncUser()
                ticketsInteractor.clearTickets()
                // && binds tighter, so the fallback runs when the response is null, or when it
                // failed and a cached response exists. Example: a failed response with no cached
                // response is applied as is, and performHelloSuspend then stops at its success
                // check.
                if (response == null || !CommonUtils.unboxBoolean(response.success) && cachedStartup != null) {
                    // Prefers the user snapshot from before a city change, so a failed change
                    // restores the old city.
                    val fallback = if (cityChangeUser != null) cityChangeUser else user
                    performHelloSuspend(fallback, reason, cachedStartup, true)
                } else {
                    performHelloSuspend(tempUser, reason, response, false)
                }
                if ("auto" == reason) authDataRepository.resetCountries()
                profileInteractor.addListener(response)
                profileInteractor.clearProfileCache()
            }
            val userCity = user.location
            val startup = profile
            val suggested = startup?.suggestedCity
            // The suggested-city change is deferred until this job completes. Called inside the
            // job, changeCity's authenticate would just return this still-active job. In that
            // branch listeners get the result of the city-change run; only if that launch fails do
            // they get this run's response.
            if ("city" != reason && userCity == null && suggested != null) {
                authJob?.invokeOnCompletion {
                    GlobalScope.launch(CoroutineExceptionHandler { _, _ ->
                        notifyAuthResult(tempUser, response, null)
                    }) { changeCity(suggested) }
                }
            } else {
                notifyAuthResult(tempUser, response, null)
            }
            if (isLoggedIn) {
                notificationCenter.cancelNotification(context, 72611657)
            }
        }
        return authJob!!
    }

    private fun notifyListenersCleared() {
        synchronized(authListeners) {
            for (listener in authListeners) {
                listener.onRetry()
            }
        }
    }

    /**
     * A header notification in the login response menu takes precedence. Otherwise it is parsed
     * from remote-config JSON, and any missing value or parse failure yields null.
     */
    override fun getHeaderNotification(): HeaderNotification? {
        val startup = authDataRepository.getLoginResponse()
        startup?.menu?.headerNotification?.let { return it }

        try {
            val cached = remoteConfigManager.getCachedString("menuHeaderNotification")
            return Gson().fromJson(cached,
                object : TypeReference<HeaderNotification?>() {}.type)
        } catch (ignore: Throwable) {
        }
        return null
    }

    /**
     * The second argument is passed through to each listener as onCitySelected's flag.
     */
    private fun notifyCityChanged(city: City?, reverse: Boolean) {
        synchronized(authListeners) {
            for (listener in authListeners) {
                if (city != null) listener.onCitySelected(city, reverse)
            }
        }
    }

    /**
     * Exception errors are kept for the next hello; a null error clears the stored one. Other
     * throwables leave it as it was. Per listener: success gives onClose, and a non-successful
     * response clears the user preferences and reports AuthException with user and response. No
     * response reports the error itself, or a plain AuthException when it is not an Exception.
     */
    private fun notifyAuthResult(user: User?, response: StartupResponse?, error: Throwable?) {
        synchronized(authListeners) {
            if (error is Exception) asyncException = error
            else if (error == null) asyncException = null
            for (listener in authListeners) {
                if (response != null) {
                    if (response.success == true) listener.onClose()
                    else {
                        userPreferencesCache.clearUser()
                        listener.onError(AuthException(user, response))
                    }
                } else listener.onError((if (error is Exception) error else AuthException()))
            }
        }
    }

    /**
     * An existing auth key is never overwritten; the response fills it only when blank. A missing
     * call-centre number becomes an empty string, and the user is then saved.
     */
    private fun updateUserFromAccount(user: User, response: StartupResponse) {
        if (user.authKey.isNullOrBlank()) {
            if (!response.authKey.isNullOrBlank()) user.authKey = response.authKey
        }
        user.callCentre = response.callCenterNumber ?: ""
        user.idPhone = response.phoneId
        authDataRepository.saveAccount(user)
    }

    /**
     * Reprocesses whatever login response is stored now.
     */
    suspend fun refreshAccountData(force: Boolean) {
        authDataRepository.processHelloResponse(authDataRepository.getLoginResponse(), force)
    }

    /**
     * Applies a hello response to the local state
     * @param currentUser - user
     * @param reason - reason for start
     * @param response - account data
     * @param refresh - force data refresh
     */
    private suspend fun performHelloSuspend(
        currentUser: User?,
        reason: String?,
        response: StartupResponse?,
        refresh: Boolean
    ) = withContext(Dispatchers.IO) {

        // Order matters: the response is cached first, then processed, and then the processed
        // account is read back below.
        authDataRepository.cacheLoginResponse(response)

        refreshAccountData(refresh)

        val account = authDataRepository.getLoginResponse()

        // Set before the checks below, so a missing account also clears the calsavo account.
        calsavoRepository.setCalsavoAccount(account?.calsavoAccount)

        // With no account, or an unsuccessful one, the client is marked ready and nothing
        // user-related is updated.
        if (account == null) {
            clientReady = true
            return@withContext
        }

        analyticsFilter.update(account)

        if (!CommonUtils.unboxBoolean(account.success)) {
            clientReady = true
            return@withContext
        }

        // An explicit user wins over the stored one. The response's authorize place, when present,
        // overrides the location.
        val apiUser = currentUser ?: authDataRepository.getCurrentUser()

        response?.authorizePlace?.let { city ->
            apiUser.location = city
        }

        updateUserFromAccount(apiUser, account)

        settingsInteractor.sendPushToken(null, true)

        // An empty logo URL clears the custom splash. Otherwise the URL is stored and the picture
        // downloaded unless already cached.
        if (account.customSplashSettings?.logoUrl.isNullOrEmpty()) {
            prefs.customSplash = ""
        } else {
            val url = CommonUtils.nullToEmpty(account.customSplashSettings?.logoUrl)
            prefs.customSplash = url
            if (!pictureCache.hasPicture(url)) pictureCache.getOrDownloadPicture(url)
        }

        // Runs other than city changes adopt the server's suggestion. City-change runs clear the
        // selection and clear trips when the datacenter GUID of the new location differs from the
        // snapshot's, then sync auth data.
        if ("city" != reason) {
            selectedCity = account.suggestedCity
        } else {
            clearAuthState()
            if (currentUser != null && cityChangeUser != null) {
                val c1 = currentUser.location?.datacenterGuid
                val c2 = cityChangeUser?.location?.datacenterGuid
                if (c1 != c2) tripsRepository.clearTrips()
            }
            authDataRepository.syncAuthData()
        }

        // The socket opens only when a user was passed in; replays with a null user skip it.
        if (currentUser != null) {
            account.socketToolkit?.let {
                webSocketService.createConnection(
                    account,
                    it,
                    CommonUtils.nullToEmpty(apiUser.phone),
                    false
                )
            }
        }

        // a message with an update link is shown to listeners later
        if (!account.message.isNullOrBlank() && !account.updateUrl.isNullOrBlank()) {
            followNotifications = true
        }

        tariffsInteractor.setLoading(true)
        paymentsInteractor.syncPayments()
        notificationCenter.initialize()

        favoritesInteractor.getFavorites(false)?.let {
            shortcutsCreator.updateShortcuts(it, user.location?.placeId)
        }
        // Clearing the snapshot and marking the client ready come last, so readiness means every
        // step above has finished.
        cityChangeUser = null
        clientReady = true
    }

    override suspend fun confirmAuthKey(
        currentUser: User?,
        channel: SendCodeType.SendCodeChannel?,
        value: String?,
        id: String?,
    ): ConfirmAuthKeyResponse {
        // The channel goes to the server by its enum name, or null when there is none.
        return serverApi.confirmAuthKey(currentUser, channel?.name, value, id)
    }

    /**
     * Read again from the repository on every access, never cached here.
     */
    override val profile: StartupResponse? get() = authDataRepository.getLoginResponse()

}
