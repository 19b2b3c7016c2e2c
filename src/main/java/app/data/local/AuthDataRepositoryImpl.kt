/*
 * Implements AuthDataRepository. The last start-up response is held in a volatile field, mirrored
 * into a tag store and local storage, and the session checks read their flags from it. Country
 * lists and country info are merged between the server, local storage and a bundled asset, and
 * each non-empty info list is passed to one shared PhoneFormatter. Profile and password calls go
 * straight to the API on the IO dispatcher. Debug field values are bound onto every start-up
 * response handed out, and getLoginResponse may block while it restores the stored response the
 * first time it is needed.
 */
package app.data.local

import com.priravik.priravik.struct.ProfileResponse
import com.priravik.priravik.struct.SuccessMessageResponse

import android.content.Context
import app.account.UserSession
import app.config.StartupResponse
import app.debug.DebugFieldReflector
import app.debug.DebugPreferencesProvider
import app.debug2.DebugTagStore
import app.ui2.AppUtils
import app.ui2.DeviceIdentity
import app.wear.unboxBoolean
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.User
import java.io.BufferedReader
import java.io.InputStreamReader
import java.util.Locale
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class AuthDataRepositoryImpl(
    private val context: Context,
    private val debugManager: DebugPreferencesProvider,
    private val serverApi: ApiService,
    private val localDataSource: LocalDataSource,
    private val memoryCache: DebugTagStore,
    private val userPreferencesCache: UserSession
) : AuthDataRepository {

    /**
     * In-memory start-up response. It is written only by cacheLoginResponse and is null after a
     * reset. It is volatile so the background restore coroutine and callers on other threads see
     * the latest value.
     */
    @Volatile
    private var cachedLoginResponse: StartupResponse? = null

    /**
     * Set by processHelloResponse: true only for a non-null response that did not come from
     * storage.
     */
    @Volatile
    private var loggedIn: Boolean = false

    /**
     * Built once per instance. loadCountriesInfo hands it every non-empty info list it produces.
     */
    private val phonesHelper: PhoneFormatter = PhoneFormatter(DeviceIdentity(context, debugManager.debugPreferences))
    private val gson: Gson = Gson()

    override fun clearPreferences() {
        userPreferencesCache.refresh()
    }

    /**
     * Starts true and is cleared by cacheLoginResponse and at the end of scheduleRestore, so the
     * blocking restore is attempted at most once per instance.
     */
    @Volatile
    private var restorePending = true

    /** Writes the session's user back to its store: before a start-up answer is applied, and after a city change. */
    override fun syncUser() = userPreferencesCache.setUser(userPreferencesCache.getUser())

    /**
     * Same write-back as syncUser.
     */
    override fun syncAuthData() = syncUser()

    override fun saveAccount(account: User) {
        userPreferencesCache.setUser(account)
    }

    /**
     * Fetches the server list and attaches locally stored info by exact country-code match, using
     * loadCountriesInfo(false), which reads storage only. If the server returns null, nothing is
     * saved and null is returned.
     */
    override suspend fun getCountries(): List<Country>? = withContext(Dispatchers.IO) {
        val countries = serverApi.getCountries()?.toMutableList()
        val infoList = loadCountriesInfo(false)
        for (info in infoList) {
            // Each info entry scans the whole list. Writing the same object back at its index
            // keeps the list contents unchanged apart from the attached info.
            countries?.forEachIndexed { index, country ->
                if (country.countryCode == info.code) {
                    country.info = info
                    countries[index] = country
                }
            }
        }
        return@withContext if (countries == null) {
            null
        } else {
            localDataSource.saveCountries(countries)
            countries
        }
    }

    /**
     * A missing response or missing timestamps pass 0 to AppUtils.getRemainingMillis.
     */
    override fun getCacheTtl(): Long {
        val cached = cachedLoginResponse?.cachedTimestamp ?: 0L
        val server = cachedLoginResponse?.serverTimeStamp ?: 0L

        return AppUtils.getRemainingMillis(cached, server)
    }

    override fun getPhones(): PhoneFormatter {
        return phonesHelper
    }

    override fun hasSession(): Boolean {
        return cachedLoginResponse?.entranceRequired.unboxBoolean()
    }

    /**
     * With serverOnly false, only stored info is read. With serverOnly true, a non-empty server
     * answer is saved and attached to the stored countries. An empty or null answer falls back to
     * storage, and then to the bundled asset. When storage has entries in that case, the nested
     * call has already passed them to phonesHelper.
     */
    override suspend fun loadCountriesInfo(serverOnly: Boolean): List<CountryInfo> = withContext(Dispatchers.IO) {
        val result = ArrayList<CountryInfo>()
        if (serverOnly) {
            val response = serverApi.getCountryInfos()
            if (response.isNullOrEmpty()) {
                val cached = loadCountriesInfo(false)
                if (cached.isEmpty()) {
                    // Nothing from the server or the local cache: fall back to the bundled list
                    var jsonJava = ""
                    // Lines are joined without separators, which JSON parsing tolerates. A read
                    // error is printed, and whatever was read so far is still parsed.
                    var br: BufferedReader? = null
                    try {
                        br = BufferedReader(InputStreamReader(context.resources.assets.open("countries_reserve.json")))
                        var line:String?
                        do {
                            line = br.readLine()
                            if (line != null) jsonJava += line
                        } while (line != null)
                    } catch (t:Throwable) {
                        t.printStackTrace()
                    } finally {
                        br?.close()
                    }
                    // A parse failure gives null, so nothing is saved or returned from the asset.
                    val deserialized = try { gson.fromJson<List<CountryInfo>>(jsonJava, object : TypeToken<List<CountryInfo>>() {}.type) } catch (t:Throwable) { null }
                    if (deserialized != null) {
                        val matchedInfos = ArrayList<CountryInfo>()
                        // Keeps only asset entries whose code matches a stored country, ignoring
                        // case under Locale.US; for example, asset code "DE" matches country code
                        // "de". The matched entry's name is replaced by the country's name. With
                        // no stored countries, an empty list is saved.
                        getCachedCountries()?.forEach { country ->
                            deserialized.firstOrNull {
                                it.code?.lowercase(Locale.US) == country.countryCode?.lowercase(Locale.US)
                            }?.let {
                                it.name = country.name
                                matchedInfos.add(it)
                            }
                        }
                        localDataSource.saveCountriesInfo(matchedInfos)
                        result.addAll(matchedInfos)
                    }
                }
            } else {
                localDataSource.saveCountriesInfo(response)
                result.addAll(response)
                // Attaches the fresh info to the stored countries so both stores agree. This is
                // skipped when no countries are stored.
                val countries = getCachedCountries()?.toMutableList()
                if (!countries.isNullOrEmpty()) {
                    for (info in response) {
                        countries.forEachIndexed { index, country ->
                            if (country.countryCode == info.code) {
                                country.info = info
                                countries[index] = country
                            }
                        }
                    }
                    localDataSource.saveCountries(countries)
                }
            }
        } else {
            val cached = localDataSource.getCountriesInfo()
            if (cached.isNotEmpty()) {
                result.addAll(cached)
            }
        }
        // An empty result leaves the formatter's previous info list in place.
        if (result.isNotEmpty()) {
            phonesHelper.updateCountryInfoList(result)
        }
        return@withContext result
    }

    override suspend fun clearLocalData() {
        localDataSource.clear()
    }

    override suspend fun fetchProfile(): ProfileResponse = withContext(Dispatchers.IO) { serverApi.getProfile() }

    override suspend fun saveProfile(profile: ProfileResponse): SuccessMessageResponse =
        withContext(Dispatchers.IO) { serverApi.updateProfile(profile) }

    override suspend fun changePassword(oldPassword: String, password: String): SuccessMessageResponse =
        withContext(Dispatchers.IO) { serverApi.changePassword(oldPassword, password) }

    /**
     * Callers get the result of copy(), not the session's own User object.
     */
    override fun getCurrentUser(): User {
        return userPreferencesCache.getUser().copy()
    }

    override fun isAuthorized(): Boolean {
        return cachedLoginResponse?.needShowDialogOnRepeatedOrderCreate.unboxBoolean()
    }

    /**
     * Also persists the response through cacheLoginResponse. Passing null both clears the cache
     * and sets loggedIn to false.
     */
    override suspend fun processHelloResponse(response: StartupResponse?, fromCache: Boolean) {
        cacheLoginResponse(response)
        loggedIn = response != null && !fromCache
    }

    /**
     * Needs both the session's own logged-in flag and a cached response whose success flag unboxes
     * to true.
     */
    override fun isLoggedIn(): Boolean {
        return userPreferencesCache.isLoggedIn() && cachedLoginResponse?.success.unboxBoolean()
    }

    /**
     * restorePending is cleared first so a restore already running sees it as false and will not
     * overwrite this value. CURRENCY is written only for a non-null currency, so a null response
     * leaves the previous currency in the tag store.
     */
    override suspend fun cacheLoginResponse(response: StartupResponse?) {
        restorePending = false
        cachedLoginResponse = response
        memoryCache.put("LOGIN", response)
        response?.currency?.let { memoryCache.put("CURRENCY", it) }
        localDataSource.saveLoginResponse(response)
    }

    /**
     * When memory is empty, the stored response is adopted as coming from cache, which leaves
     * loggedIn false. The returned value is always the stored copy with debug fields bound, even
     * when memory already held a different response.
     */
    override suspend fun getCachedLoginResponse(): StartupResponse? {
        val loginResponse = localDataSource.getLoginResponse()
        if (cachedLoginResponse == null && loginResponse != null) {
            val fields = debugManager.debugPreferences?.helloFields
            val boundResponse = DebugFieldReflector.bindDebugFields(loginResponse, StartupResponse::class.java, fields) ?: loginResponse
            processHelloResponse(boundResponse, true)
        }
        val fields = debugManager.debugPreferences?.helloFields
        return DebugFieldReflector.bindDebugFields(loginResponse, StartupResponse::class.java, fields) ?: loginResponse
    }

    override fun setAutoLoginEnabled(enabled: Boolean) {
    }

    /**
     * Empties both tag-store keys and both stored lists.
     */
    override suspend fun resetCountries() {
        memoryCache.clear("Countries")
        memoryCache.clear("CountriesInfo")
        localDataSource.saveCountries(emptyList())
        localDataSource.saveCountriesInfo(emptyList())
    }

    /**
     * Restores only while the session is not yet restored and the current activity is known and is
     * not the launcher activity. In that case this call can block for up to 1000 ms before
     * returning the in-memory response with debug fields bound.
     */
    override fun getLoginResponse(): StartupResponse? {
        val clientApp =  PriravikApplication
        if(!clientApp.sessionRestored && clientApp.currentActivityName.isNotEmpty() && clientApp.currentActivityName != context.packageManager.getLaunchIntentForPackage(context.packageName)?.component?.className) {
            scheduleRestore(1000)
        }
        val fields = debugManager.debugPreferences?.helloFields
        return DebugFieldReflector.bindDebugFields(cachedLoginResponse, StartupResponse::class.java, fields) ?: cachedLoginResponse
    }

    override suspend fun getCachedCountries():List<Country>? {
        return localDataSource.getCountries().takeIf { it.isNotEmpty() }
    }

    /**
     * Clears storage and memory through processHelloResponse before any optional clearing. Country
     * info is never cleared here, only countries. The final cacheLoginResponse(null) repeats the
     * null write.
     */
    override suspend fun resetAuthData(clearUser: Boolean, clearCountries: Boolean) {
        localDataSource.saveLoginResponse(null)
        processHelloResponse(null, false)
        if (clearCountries) {
            localDataSource.saveCountries(emptyList())
        }
        if (clearUser) {
            clearPreferences()
        }
        cacheLoginResponse(null)
    }

    // Blocks for up to delayMs to restore the stored login response; on failure retries in the background
    private fun scheduleRestore(delayMs: Long) {
        if (restorePending && cachedLoginResponse == null) {
            // runBlocking holds the calling thread, so a caller on the main thread waits for up to
            // delayMs.
            kotlinx.coroutines.runBlocking {
                try {
                    withTimeout(delayMs) {
                        val cached = localDataSource.getLoginResponse()
                        // Checked again after the storage read, because another thread may have
                        // cached a response in the meantime.
                        if (restorePending && cachedLoginResponse == null) {
                            processHelloResponse(
                                DebugFieldReflector.bindDebugFields(
                                    cached,
                                    StartupResponse::class.java,
                                    debugManager.debugPreferences?.helloFields
                                ) ?: cached, true
                            )
                        }
                    }
                } catch (t: Throwable) {
                    // Also catches the TimeoutCancellationException from withTimeout. The retry
                    // then runs in GlobalScope with no time limit.
                    t.printStackTrace()
                    GlobalScope.launch(RestoreExceptionHandler()) {
                        // Stops early if a response arrived while this coroutine was starting.
                        if (cachedLoginResponse != null) return@launch
                        val cached = localDataSource.getLoginResponse()
                        if (cachedLoginResponse == null && cached != null) {
                            processHelloResponse(
                                DebugFieldReflector.bindDebugFields(
                                    cached,
                                    StartupResponse::class.java,
                                    debugManager.debugPreferences?.helloFields
                                ) ?: cached, true
                            )
                        }
                    }
                }
            }
        }
        // Cleared even when the restore was skipped, so later getLoginResponse calls never retry.
        restorePending = false
    }

    /**
     * Exceptions from the background retry are printed here instead of reaching the thread's
     * uncaught-exception handler.
     */
    private class RestoreExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            exception.printStackTrace()
        }
    }
}
