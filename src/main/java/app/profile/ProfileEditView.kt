/*
 * Declares what a profile editing screen can be told to do: set its title or empty state, list
 * required fields, offer phone code selection, bind three form fields, set per-field values and
 * error flags, and control loading, messages and the save button.
 */
package app.profile

import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.FormField
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.SuccessMessageResponse
import feature.core.ServiceHost

interface ProfileEditView : ServiceHost {

    fun hideSaveButton()

    fun showTitle(title: String?)

    fun showEmptyState()

    fun clearForm()

    fun showRequiredFields(fields: List<RequiredProfileField>)

    fun showPhoneSelection(code: String?, formatter: PhoneFormatter)

    fun isFormValid(): Boolean

    fun bindFields(
            first: FormField?,
            last: FormField?,
            extra: FormField?)

    fun setFieldValue(fieldName: String?, value: String?)

    fun setFieldError(fieldName: String?, error: Boolean?)

    fun showRequiredField(fieldType: RequiredProfileField.FieldType)

    fun hideErrors()

    /**
     * animate defaults to false, so a caller passing only visible gets an unanimated change.
     */
    fun showLoadingPanel(visible: Boolean, animate: Boolean = false)

    fun showSaved()

    fun showMessage(message: String?)

    fun showSuccessMessage(successMessage: SuccessMessageResponse?)

    fun setSaveEnabled(enabled: Boolean)
}
