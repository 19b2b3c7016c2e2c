/*
 * Declares presenter operations for the phone login step: storing phone and code, flag and route
 * point queries, loading identity requirements, and redrawing a PhoneView2 on country change or
 * intent.
 */
package login

import android.content.Intent
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.RoutePointResponse

interface LoginPresenter {

    fun onCountryChanged(view: PhoneView2, country: CountryInfo?)

    fun isRedirectToActivity(): Boolean
    suspend fun loadIdentityRequirements(): IdentityRequirements?
    fun setPhone(phone: String?)
    fun getActiveRoutePoint(): RoutePointResponse?
    fun setCode(code: String?)
    fun hasPhoneNumber(): Boolean
    fun isPromocodeAvailable(): Boolean
    fun handleIntent(view: PhoneView2, intent: Intent?)
}
