package app.interactor

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * The CPF screen's state: the user's CPF and birth date from the profile, and the check of a
 * CPF with its birth date on the server.
 */
class CpfInteractor(private val profileService: ProfileService) : ViewModel() {

    private val mutableCpf = MutableLiveData<String?>()
    val cpf: LiveData<String?> = mutableCpf

    private val mutableDate = MutableLiveData<String?>()
    val date: LiveData<String?> = mutableDate

    /** True once the profile holds a birth date, which then stays as it is. */
    private val mutableDateEnabled = MutableLiveData<Boolean>()
    val dateEnabled: LiveData<Boolean> = mutableDateEnabled

    private val mutableLoader = MutableLiveData<Boolean>()
    val loader: LiveData<Boolean> = mutableLoader

    /** The check's success and the server's message. */
    private val mutableSubmitResult = MutableLiveData<Pair<Boolean, String?>>()
    val submitResult: LiveData<Pair<Boolean, String?>> = mutableSubmitResult

    fun attachView(view: Any) {
        viewModelScope.launch {
            mutableLoader.value = true
            val profile = profileService.getCachedProfile(ignoreTTL = true)
                ?: runCatching { profileService.fetchProfile() }.getOrNull()
            mutableCpf.value = profile?.identityCard
            mutableDate.value = profile?.birth
            mutableDateEnabled.value = !profile?.birth.isNullOrEmpty()
            mutableLoader.value = false
        }
    }

    fun submit(cpf: String, date: String) {
        viewModelScope.launch {
            mutableLoader.value = true
            val response = runCatching { profileService.changePassword(cpf, date) }
            mutableSubmitResult.value = response.fold(
                { it.success to it.message },
                { false to it.message }
            )
            mutableLoader.value = false
        }
    }
}
