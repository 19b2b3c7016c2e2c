/*
 * Declares callbacks for forwarded activity results, showing required profile fields, and showing
 * a send-code failure with its country, phone and send types.
 */
package login

import android.content.Intent
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.SendCodeType

interface RequiredFieldsView {
    fun onActivityResult(requestCode: Int?, data: Intent?)
    fun showRequiredFields(fields: List<RequiredProfileField>)

    fun showSendCodeError(
        country: CountryInfo?,
        phone: String?,
        sendCodeTypes: List<SendCodeType>?,
        error: Exception?
    )
}
