/*
 * Declares the login screen host: setup from a view and saved state, progress and country queries,
 * switching between phone and code entry, errors, messages, results and finishing.
 */
package login

import android.content.Intent
import android.os.Bundle
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.SendCodeType

interface LoginNavigator {
    fun initialize(view: LoginCodeView, savedInstanceState: Bundle?)
    val isInProgress: Boolean
    fun hideKeyboard()
    fun showError(error: Exception?)
    fun onSendCodeTypeSelected(selectedType: SendCodeType?)
    val country: CountryInfo?
    fun onCodeSent2()
    fun showEnterPhone()
    fun showEnterCode()
    fun handleResult(data: Intent?)

    fun showPhoneMessage(message: String)

    fun finishScreen()

}
