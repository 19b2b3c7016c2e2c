/*
 * Callback contract for auth outcomes: onAuthResult carries a user together with country, phone,
 * code, send channels, error and code response, any of which may be null.
 */
package login

import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User

interface LoginResultListener {
    fun onAuthResult(
        user: User?,
        country: CountryInfo?,
        phone: String?,
        code: String?,
        sms: SendCodeType?,
        sms2: List<SendCodeType>?,
        error: Exception?,
        res: CodeResponse?
    )

    fun onConfirmResult(success: Boolean, phone: String?, code: String?, routePoint: String?)
}
