/*
 * Holds the form state of a personal-info screen as LiveData. initialize loads the user and
 * profile and posts the initial field values and a terms hint. submit validates the entered name
 * and surname, runs a server request and then emits either a success Triple or an error message.
 * Errors are set synchronously, while every result of the coroutines is posted.
 */
package app.calsavo.ui

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interactor.AuthRepository
import app.interactor.PhonesProvider
import app.interactor.ProfileService
import app.map.SingleEventLiveData
import app.ui2.AppUtils
import app.wear.isTrue
import com.priravik.base.R
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.SuccessMessageResponse
import kotlinx.coroutines.launch

class CreateCalsavoPersonalInfoViewModel(
    private val profileInteractor: ProfileService,
    private val phoneInteractor: PhonesProvider,
    private val authInteractor: AuthRepository,
    private val serverApi: ApiService
) : ViewModel() {

    private val loadingFlag = SingleEventLiveData<Boolean>()
    val loadingData: LiveData<Boolean> = loadingFlag

    private val buttonEnabledFlag = SingleEventLiveData<Boolean>()
    val buttonEnabledData: LiveData<Boolean> = buttonEnabledFlag

    private val nameInput = MutableLiveData<String>()
    val nameInputData: LiveData<String> = nameInput

    private val middleNameInput = MutableLiveData<String>()
    val middleNameInputData: LiveData<String> = middleNameInput

    private val nameError = MutableLiveData<Boolean>()
    val nameErrorData: LiveData<Boolean> = nameError

    private val surnameInput = MutableLiveData<String>()
    val surnameInputData: LiveData<String> = surnameInput

    private val surnameError = MutableLiveData<Boolean>()
    val surnameErrorData: LiveData<Boolean> = surnameError

    private val hintInput = MutableLiveData<CharSequence>()
    val hintData: LiveData<CharSequence> = hintInput

    private val successResult = SingleEventLiveData<Triple<String?, String?, SuccessMessageResponse?>>()
    val successResultData: LiveData<Triple<String?, String?, SuccessMessageResponse?>> = successResult

    private val messageInput = MutableLiveData<String>()
    val messageData: LiveData<String> = messageInput

    /**
     * loadingFlag is only ever posted false here, after all the field values, so observers see the
     * fields before loading ends.
     */
    fun initialize(context: Context?) {
        viewModelScope.launch {
            val user = authInteractor.user
            val info = authInteractor.profile
            // The cached profile is tried first and fetched only when absent. If the fetch also
            // returns null, the name fields are posted null.
            var profile = profileInteractor.getCachedProfile()
            if (profile == null) {
                profile = profileInteractor.fetchProfile()
            }

            // A null phone is formatted as an empty string rather than skipped.
            nameInput.postValue(phoneInteractor.getPhones().format(user.phone ?: ""))
            middleNameInput.postValue(profile?.name)
            surnameInput.postValue(profile?.surname)

            // The hint is the terms text, empty without a context.
            AppUtils.buildTermsText(context, info).let {
                hintInput.postValue(it)
            }
            loadingFlag.postValue(false)
        }
    }

    fun submit(context: Context?, name: String?, surname: String?, surnameOptional: Boolean) {
        // Setting .value directly requires submit to run on the main thread.
        nameError.value = name.isNullOrEmpty()
        // A surname is required only when surnameOptional is false. For example, name "A", an
        // empty surname and optional true give no errors, so the request runs.
        surnameError.value = surnameOptional.not() && surname.isNullOrEmpty()

        if (!nameError.value.isTrue && !surnameError.value.isTrue) {
            viewModelScope.launch {
                // The flag is posted true when the request starts and false only on failure, so
                // after success it stays true.
                buttonEnabledFlag.postValue(true)
                val response = serverApi.deleteAccount()
                // response?.success is null when the response itself is null, so a null response
                // takes the failure branch.
                if (response?.success.isTrue) {
                    // The submitted name and surname travel with the response so an observer gets
                    // all three together.
                    successResult.postValue(Triple(name, surname, response))
                } else {
                    buttonEnabledFlag.postValue(false)
                    // If the response or its message is null, the generic error string is used.
                    // When the context is also null, null is posted.
                    val message = if (response == null || response.message == null) {
                        context?.getString(R.string.ProgramErrorMsg)
                    } else {
                        response.message
                    }
                    messageInput.postValue(message)
                }
            }
        }
    }
}
