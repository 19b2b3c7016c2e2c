/*
 * Holds login state between intent handling and later redraws of a PhoneView2. handleIntent fills
 * it: the redirect flag, phone, country and code come from the intent, and the user and promocode
 * flag come from the navigator's LOGIN bundle. onCountryChanged reuses the stored user, phone and
 * code, but passes autoSendCode false and no promocode flag. The profile-based queries read the
 * auth repository's current profile on each call.
 */
package login

import android.content.Intent
import android.os.Bundle
import app.interactor.AuthRepository
import app.interactor.NavigateInteractor
import app.wear.CommonUtils
import app.wear.wrap
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.IdentityRequirements
import com.priravik.priravik.struct.RoutePointResponse
import com.priravik.priravik.struct.User
import feature.core.Presenter

class LoginPresenterImpl(
    private val navigateInteractor: NavigateInteractor,
    private val authInteractor: AuthRepository,
    view: PhoneView2
) : Presenter<PhoneView2>(view.wrap(), view), LoginPresenter {
    private var redirectToActivity = false
    private var user: User? = null
    private var phone: String? = null
    private var promocodeAvailable: Boolean? = null
    private var code: String? = null
    /**
     * A null country is ignored and nothing is shown.
     */
    override fun onCountryChanged(view: PhoneView2, country: CountryInfo?) {
        country?.let {
            view.showPhoneFragment(
                user, it,
                false, phone, null,
                null, null, code, false
            )
        }
    }

    override fun isRedirectToActivity(): Boolean {
        return redirectToActivity
    }

    override suspend fun loadIdentityRequirements(): IdentityRequirements? {
        return authInteractor.fetchIdentityRequirements(IdentityRequirements.RequirementSource.RegisterSource)
    }

    override fun setPhone(phone: String?) {
        this.phone = phone
    }

    override fun getActiveRoutePoint(): RoutePointResponse? {
        return authInteractor.profile?.suggestedLocation
    }

    override fun setCode(code: String?) {
        this.code = code
    }

    override fun hasPhoneNumber(): Boolean {
        return CommonUtils.unboxBoolean(authInteractor.profile?.identityRequired)
    }

    /**
     * A null profile or a null flag counts as false.
     */
    override fun isPromocodeAvailable(): Boolean {
        return authInteractor.profile?.openSearchSourcePoint == true
    }

    override fun handleIntent(view: PhoneView2, intent: Intent?) {
        redirectToActivity =
            intent?.getBooleanExtra("extraRedirectToActivity", false) == true
        // The bundle is read once and then removed, so a repeated handleIntent finds none and
        // clears user and promocode flag; getBoolean gives false when the key is absent.
        val bundle: Bundle? = navigateInteractor.getScreenBundle("LOGIN")
        if (bundle != null) {
            promocodeAvailable = bundle.getBoolean("promocode_available")
            user = bundle["user"] as? User
        } else {
            // Both user and promocodeAvailable are reset when no bundle is present.
            promocodeAvailable = null
            user = null
        }
        navigateInteractor.removeScreenBundle("LOGIN")
        phone = intent?.getStringExtra("extraPhone")
        // Uri.getQueryParameter throws for opaque URIs, and runCatching turns that into a null
        // code.
        code = runCatching { intent?.data?.getQueryParameter("code") }.getOrNull()
        view.showPhoneFragment(
            user,
            intent?.getParcelableExtra("extraCountry"),
            true,
            phone,
            null,
            null,
            promocodeAvailable,
            code,
            false
        )
    }
}
