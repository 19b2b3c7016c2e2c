/*
 * Loads the wallet's top-up methods when init is called and exposes them to the UI together with a
 * loading flag. init sets the flag synchronously through value, so it must run on the main thread,
 * and then fetches the methods inside viewModelScope.
 */
package app.calsavo.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.interactor.CalsavoInteractor
import com.priravik.priravik.struct.CalsavoTopUpMethod
import kotlinx.coroutines.launch

class CalsavoWalletTopUpViewModel(private val calsavoInteractor: CalsavoInteractor) : ViewModel() {

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableMethods = MutableLiveData<List<CalsavoTopUpMethod>>()
    val methods: LiveData<List<CalsavoTopUpMethod>> = mutableMethods

    fun init() {
        mutableLoading.value = true

        viewModelScope.launch {
            // Null entries are dropped, so observers only ever receive non-null methods, and
            // loading is cleared only after the list has been posted.
            mutableMethods.postValue(calsavoInteractor.getTopUpMethods().filterNotNull())
            mutableLoading.postValue(false)
        }
    }
}
