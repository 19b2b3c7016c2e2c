/*
 * Declares a ServiceHost with one call that shows the phone step; with no arguments it auto-sends,
 * fromStart is off and everything else is null.
 */
package login

import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import feature.core.ServiceHost

interface PhoneView2 : ServiceHost {
    fun showPhoneFragment(
        user: User? = null,
        country: CountryInfo? = null,
        autoSendCode: Boolean = true,
        phone: String? = null,
        sendCodeTypes: List<SendCodeType>? = null,
        error: Exception? = null,
        promocodeAvailable: Boolean? = null,
        promocode: String? = null,
        fromStart: Boolean = false
    )
}
