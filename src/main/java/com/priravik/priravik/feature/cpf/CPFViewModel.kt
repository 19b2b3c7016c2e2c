package com.priravik.priravik.feature.cpf

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interactor.ProfileService
import app.map.SingleEventLiveData
import com.priravik.priravik.api.ApiService
import kotlinx.coroutines.launch

/**
 * The CPF screen's state: the CPF number and birth date that the profile holds, the loader, and
 * the server's answer to the check of the two (its success flag and message).
 */
class CPFViewModel(
    private val profileService: ProfileService,
    private val serverApi: ApiService
) : ViewModel() {

    private val cpfInput = MutableLiveData<String?>()
    val cpf: LiveData<String?> = cpfInput

    private val dateInput = MutableLiveData<String?>()
    val date: LiveData<String?> = dateInput

    // True once the profile holds a birth date; the screen then locks its date field.
    private val dateKnown = MutableLiveData<Boolean>()
    val dateEnabled: LiveData<Boolean> = dateKnown

    private val loading = MutableLiveData<Boolean>()
    val loader: LiveData<Boolean> = loading

    private val result = SingleEventLiveData<Pair<Boolean, String?>>()
    val submitResult: LiveData<Pair<Boolean, String?>> = result

    /**
     * Fills the fields from the profile, fetched when the cache has none; a failed fetch leaves
     * them empty.
     */
    fun attachView(view: CPFActivity) {
        viewModelScope.launch {
            loading.postValue(true)
            val profile = runCatching { profileService.getCachedProfile() }.getOrNull()
                ?: runCatching { profileService.fetchProfile() }.getOrNull()
            cpfInput.postValue(profile?.identityCard)
            dateInput.postValue(profile?.birth)
            dateKnown.postValue(!profile?.birth.isNullOrEmpty())
            loading.postValue(false)
        }
    }

    /** Sends the number and birth date to the server's CPF check; a failed request is a refusal with its message. */
    fun submit(cpf: String, date: String) {
        viewModelScope.launch {
            loading.postValue(true)
            val answer = runCatching { serverApi.changePassword(cpf, date) }
            loading.postValue(false)
            result.postValue(answer.fold({ it.success to it.message }, { false to it.message }))
        }
    }
}
