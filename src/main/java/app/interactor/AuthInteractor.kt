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

/**
 * Sign-in, the user and the city, as AuthInteractorImpl does them.
 */
interface AuthInteractor {
    fun openLink(action: String, extras: Uri?)
    suspend fun activatePromoCode(promo: String): ActivatePromoCodeResponse
    fun clearAuthState()
    suspend fun fetchIdentityRequirements(source: IdentityRequirements.RequirementSource?): IdentityRequirements
    suspend fun fetchSendCodeTypes(user: User?): SendCodeTypes
    fun saveUser(user: User)
    suspend fun suggestChangeCity(value: City?, skip: Boolean)
    fun getAuthTimestamp(): Long
    fun isPhoneConfirmed(): Boolean
    fun addAuthListener(listener: TripActionCallback)
    val isAuthorized: Boolean
    fun isGuest(): Boolean
    fun isProcessing(): Boolean
    fun getUser(): User
    suspend fun launchAuthJob(cityId: Int?): Job
    fun notifyAuthListeners(listener: TripActionCallback, reopen: Boolean)
    val isLoggedIn: Boolean
    suspend fun sendAuthCode(user: User?, value: String?, channel: SendCodeType.SendCodeChannel?, restore: Boolean, force: Boolean, previous: Throwable?): CodeResponse?
    fun saveUserPhone(user: User, id: String?)
    fun hasUser(): Boolean
    suspend fun changeCity(city: City?): Job
    suspend fun loadProfile(): StartupResponse?
    fun setBlocked(blocked: Boolean)
    fun clearUser()
    fun getCity(): City?
    suspend fun refreshProfile(reset: Boolean, force: Boolean)
    suspend fun authenticate(currentUser: User?, reason: String?): Job
    fun getHeaderNotification(): HeaderNotification?
    suspend fun confirmAuthKey(currentUser: User?, channel: SendCodeType.SendCodeChannel?, value: String?, id: String?): ConfirmAuthKeyResponse
    fun getProfile(): StartupResponse?
}
