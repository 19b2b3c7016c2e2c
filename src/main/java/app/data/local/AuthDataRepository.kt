/*
 * Declares the contract for the signed-in user's data: session checks, the startup response and
 * its cache, country lists, profile fetch and save, and password change. The suspend members must
 * be called from a coroutine; the rest are plain calls.
 */
package app.data.local

import app.config.StartupResponse
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.Country
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.ProfileResponse
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.priravik.struct.User

/**
 * The signed-in user's stored data: session, startup response, countries, as AuthDataRepositoryImpl keeps it.
 */
interface AuthDataRepository {
    fun saveAccount(account: User)
    suspend fun getCountries(): List<Country>?
    fun getCacheTtl(): Long
    fun getPhones(): PhoneFormatter
    fun hasSession(): Boolean
    /**
     * Returns a non-null list, whereas getCountries and getCachedCountries may return null.
     */
    suspend fun loadCountriesInfo(serverOnly: Boolean): List<CountryInfo>
    suspend fun clearLocalData()
    fun getCurrentUser(): User
    fun isAuthorized(): Boolean
    suspend fun processHelloResponse(response: StartupResponse?, fromCache: Boolean)
    fun isLoggedIn(): Boolean
    suspend fun cacheLoginResponse(response: StartupResponse?)
    suspend fun getCachedLoginResponse(): StartupResponse?
    fun setAutoLoginEnabled(enabled: Boolean)
    suspend fun resetCountries()
    fun getLoginResponse(): StartupResponse?
    suspend fun getCachedCountries():List<Country>?
    suspend fun resetAuthData(clearUser: Boolean, clearCountries: Boolean)
    fun clearPreferences()
    fun syncUser()
    fun syncAuthData()
    suspend fun fetchProfile(): ProfileResponse
    suspend fun saveProfile(profile: ProfileResponse): SuccessMessageResponse
    suspend fun changePassword(oldPassword: String, password: String): SuccessMessageResponse
}
