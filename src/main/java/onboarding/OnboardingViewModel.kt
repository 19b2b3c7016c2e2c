/*
 * Loads the onboarding record for the type given in the launch intent and publishes its fields
 * through LiveData for the screen to observe. If there is no type or no record, it instead emits
 * one null event. init must run first, because the type it stores is what actionButtonClick later
 * uses to fetch the record again and save it as shown.
 */
package onboarding

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.OnboardingRepository
import app.extensions.orFalse
import app.map.SingleEventLiveData
import com.priravik.priravik.struct.OnboardingConfig
import kotlinx.coroutines.launch

class OnboardingViewModel(
    private val repository: OnboardingRepository
) : ViewModel() {

    /**
     * Set only by init; while it is null, both init and actionButtonClick fetch nothing.
     */
    private var extraType: String? = null
    private var config: OnboardingConfig? = null

    private val _title = MutableLiveData<String?>()
    val title: LiveData<String?> = _title

    private val _subtitle = MutableLiveData<String?>()
    val subtitle: LiveData<String?> = _subtitle

    private val _buttonText = MutableLiveData<String?>()
    val buttonText: LiveData<String?> = _buttonText

    private val _hint = MutableLiveData<Pair<String?, String?>>()
    val hint: LiveData<Pair<String?, String?>> = _hint

    private val _buttonVisible = MutableLiveData<Boolean>()
    val buttonVisible: LiveData<Boolean> = _buttonVisible

    private val _event = SingleEventLiveData<String?>()
    val event: LiveData<String?> = _event

    fun init(intent: Intent?) {
        extraType = intent?.getStringExtra("extraType")
        config = intent?.getParcelableExtra("extraConfig")
        // A missing extra and a null result from getOnboarding both end in the elvis branch, which
        // posts the null event.
        viewModelScope.launch {
            val onboarding = extraType?.let { repository.getOnboarding(it) }
            onboarding?.run {
                _title.postValue(this.imageUrl)
                _subtitle.postValue(this.title)
                _buttonText.postValue(this.description)
                _hint.postValue((this.button to this.buttonUrl))
                // Button visibility comes from the intent's config, not from the onboarding
                // record.
                _buttonVisible.postValue(config?.allowBackButton.orFalse())
            } ?: _event.postValue(null)
        }
    }

    fun actionButtonClick() {
        viewModelScope.launch {
            // Reads the record again instead of keeping the one from init, so it saves whatever
            // the repository holds now.
            extraType?.let { repository.getOnboarding(it) }?.run {
                setShown(true)
                repository.saveOnboarding(this)
            }
        }
    }

}
