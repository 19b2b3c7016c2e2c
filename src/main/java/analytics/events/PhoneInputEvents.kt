/*
 * Declares the callbacks for phone number entry, country detection and the choice of code delivery
 * method.
 */
package analytics.events

import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType

interface PhoneInputEvents {
    fun trackPhoneFromHint()

    fun trackCountryChange(phone: String, old: CountryInfo?, country: CountryInfo?)

    fun trackCodeCountry(info: CountryInfo?, mcc: String?)

    /**
     * Lets the caller reset the stored phone text without sending an event.
     */
    fun setPhone(phone: String)

    fun trackCodeMethod(type: SendCodeType?)
}
