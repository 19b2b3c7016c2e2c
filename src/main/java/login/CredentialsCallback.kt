/*
 * Login host contract: restore from a possibly null Bundle, report the phone and an optional promo
 * code, show or save credentials, and give optional country info.
 */
package login

import android.os.Bundle
import com.google.android.gms.auth.api.credentials.Credential
import com.priravik.priravik.struct.CountryInfo

interface CredentialsCallback {

    suspend fun handleSavedState(savedInstanceState: Bundle?)

    fun onAuthResult(phone: String, promoCode: String?)

    fun showCredentialDialog(phoneView: PhoneView, postfix: String)
    fun saveCredential(credential: Credential)
    fun getCountryInfo(): CountryInfo?
}
