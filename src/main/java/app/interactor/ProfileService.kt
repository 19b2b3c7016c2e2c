/*
 * Contract for profile operations: suspending calls to fetch, change the password and delete the
 * profile, plus cache access and plain setters for name, email, phone, notifications and token.
 */
package app.interactor

import app.config.StartupResponse
import com.priravik.priravik.struct.ProfileResponse
import com.priravik.priravik.struct.SuccessMessageResponse

interface ProfileService {
    suspend fun fetchProfile(): ProfileResponse
    /**
     * When the argument is omitted, ignoreTTL is false.
     */
    fun getCachedProfile(ignoreTTL: Boolean = false): ProfileResponse?
    fun clearProfileCache()
    fun setName(name: String)
    fun setEmail(email: String)
    fun setPhone(phone: String)
    fun updateProfile(name: String?, surname: String?, patronymic: String?)
    suspend fun changePassword(oldPassword: String, password: String): SuccessMessageResponse
    suspend fun deleteProfile(): SuccessMessageResponse
    fun setNotificationsEnabled(enabled: Boolean)
    fun saveToken(token: String?)
    fun addListener(listener: StartupResponse?)
}

/**
 * Lets callers refer to ProfileService under the interactor name.
 */
typealias ProfileInteractor = ProfileService
