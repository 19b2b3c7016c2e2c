/*
 * Declares the contract for login and account state: sending and confirming auth codes, holding
 * the current user, profile and city, and keeping auth listeners. Network-facing members are
 * suspend functions. authenticate, changeCity and launchAuthJob hand back a Job, so callers can
 * wait on or cancel the work they start.
 */
package app.interactor

import android.net.Uri
import app.config.StartupResponse
import com.priravik.priravik.struct.ActivatePromoCodeResponse
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.ConfirmAuthKeyResponse
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.SendCodeTypes
import com.priravik.priravik.struct.User
import com.priravik.priravik.struct.login.HeaderNotification
import kotlinx.coroutines.Job

interface AuthRepository {

    /**
     * Takes the phone, channel, an earlier Throwable and two mode flags, and returns a nullable
     * CodeResponse, so a failed send can come back as null.
     */
    suspend fun sendAuthCode(user: User?, phone: String?, channel: SendCodeType.SendCodeChannel?, changePhone: Boolean, isAuth: Boolean, error: Throwable?): CodeResponse?
    suspend fun confirmAuthKey(user: User?, channel: SendCodeType.SendCodeChannel?, token: String?, code: String?): ConfirmAuthKeyResponse

    val user: User
    fun hasUser(): Boolean
    fun getCity(): City?
    fun saveUser(user: User)
    val profile: StartupResponse?
    suspend fun authenticate(user: User? = null, source: String? = "auto"): Job
    val isLoggedIn: Boolean
    suspend fun loadProfile(): StartupResponse?
    suspend fun refreshProfile(doAuth: Boolean, force: Boolean)
    suspend fun changeCity(city: City?): Job

    fun notifyAuthListeners(callback: TripActionCallback, notify: Boolean)
    fun addAuthListener(callback: TripActionCallback)
    fun setBlocked(state: Boolean)

    /**
     * Sits beside isLoggedIn and isGuest as a separate auth check. The interface does not define
     * how they relate.
     */
    val isAuthorized: Boolean
    fun isGuest(): Boolean

    fun isProcessing(): Boolean
    fun isPhoneConfirmed(): Boolean
    fun getHeaderNotification(): HeaderNotification?

    fun getAuthTimestamp(): Long
    fun clearUser()

    fun saveUserPhone(user: User, phone: String?)

    fun openLink(link: String, utm: Uri?)

    fun clearAuthState()

    /**
     * The set of code channels returned here is what sendAuthCode and confirmAuthKey take as their
     * channel argument.
     */
    suspend fun fetchSendCodeTypes(user: User?): SendCodeTypes?

    suspend fun launchAuthJob(deviceId: Int?): Job?

    suspend fun activatePromoCode(promoCode: String): ActivatePromoCodeResponse

    /**
     * reset defaults to false, so a plain call passes only the city.
     */
    suspend fun suggestChangeCity(city: City?, reset: Boolean = false)

    suspend fun fetchIdentityRequirements(source: IdentityRequirements.RequirementSource?): IdentityRequirements

}
