/*
 * Runs the phone confirmation-code screen through LiveData streams. init stores the phone and
 * codeId and posts the instruction text. That text is either the server's message or a formatted
 * phone string, and init then starts a 60-second resend countdown. checkCode first verifies the
 * code and then logs in with the stored values. On success it saves the account and posts the
 * result together with onboarding data. resendCode restarts the countdown when the server call
 * succeeds, and onCleared cancels the timer.
 */
package app.calsavo.ui

import android.content.Context
import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.local.CalsavoAccountRepository
import app.data.local.OnboardingRepository
import app.interactor.AuthRepository
import app.interactor.PhonesProvider
import app.map.SingleEventLiveData
import app.model.OnboardingData
import com.priravik.base.R
import com.priravik.priravik.PriravikApplication
import com.priravik.priravik.api.ServerApi
import com.priravik.priravik.struct.SuccessMessageResponse
import com.priravik.tools.StringExtension
import kotlinx.coroutines.launch

/**
 * At 60000 ms with 1000 ms ticks, seconds counts down from 60 and resend unlocks after about a
 * minute.
 */
private const val TOTAL_TIMOUT = 60000L

class CreateCalsavoConfirmCodeViewModel(
    private val serverApi: ServerApi,
    private val onboardingRepository: OnboardingRepository,
    private val calsavoRepository: CalsavoAccountRepository,
    private val authInteractor: AuthRepository,
    private val phoneInteractor: PhonesProvider
) : ViewModel() {

    private val mutableLoading = SingleEventLiveData<Boolean>()
    val loading: LiveData<Boolean> = mutableLoading

    private val mutableCheckInProgress = SingleEventLiveData<Boolean>()
    val checkInProgress: LiveData<Boolean> = mutableCheckInProgress

    private val mutableTimerRunning = SingleEventLiveData<Boolean>()
    val timerRunning: LiveData<Boolean> = mutableTimerRunning

    private val mutableResendEnabled = SingleEventLiveData<Boolean>()
    val resendEnabled: LiveData<Boolean> = mutableResendEnabled

    private val mutableMessage = MutableLiveData<CharSequence>()
    val message: LiveData<CharSequence> = mutableMessage

    private val mutableSeconds = MutableLiveData<Int>()
    val seconds: LiveData<Int> = mutableSeconds

    private val mutableResult = SingleEventLiveData<Pair<Boolean, OnboardingData?>>()
    val result: LiveData<Pair<Boolean, OnboardingData?>> = mutableResult

    private val mutableError = MutableLiveData<String>()
    val error: LiveData<String> = mutableError

    /**
     * These are set only by init and are read later by checkCode.
     */
    private var phone: String? = null
    private var codeId: String? = null

    private var countDownTimer: CountDownTimer? = null

    private fun startCountdown() {
        // Cancelling first keeps only one timer alive; two timers would post interleaved seconds
        // values.
        countDownTimer?.cancel()
        mutableTimerRunning.value = true
        countDownTimer = object : CountDownTimer(TOTAL_TIMOUT, 1000L) {
            override fun onFinish() {
                mutableTimerRunning.value = false
                // The end of the countdown is the only point where the timer turns resend back on.
                mutableResendEnabled.value = true
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates, so 59500 ms remaining shows 59.
                mutableSeconds.value = (millisUntilFinished / 1000).toInt()
            }
        }
        countDownTimer?.start()
    }

    /**
     * Uses the phone and codeId stored by init, so init must run first or loginCalsavo gets nulls.
     */
    fun checkCode(context: Context?, code: String) {
        viewModelScope.launch {
            mutableCheckInProgress.value = true

            val verifyPhoneResponse = serverApi.verifyPhone(code)
            // A null response and a success that is false or null both count as failure. The error
            // falls back to a generic string, or to null when context is null.
            if (verifyPhoneResponse?.success != true) {
                mutableCheckInProgress.value = false
                mutableError.value = verifyPhoneResponse?.message
                    ?: context?.getString(R.string.ProgramErrorMsg)
                return@launch
            }

            val account = serverApi.loginCalsavo(phone.orEmpty(), codeId.orEmpty())
            // A login failure is reported through result as false with no onboarding data, unlike
            // a verification failure, which goes through error.
            if (account?.success != true) {
                mutableResult.value = false to null
                return@launch
            }

            // The account is saved before the onboarding lookup, and the success result is posted
            // last.
            calsavoRepository.setCalsavoAccount(account)
            val onboarding = onboardingRepository.getOnboarding("WALLET_\u0421ONNECTED")

            mutableResult.value = true to onboarding
        }
    }

    fun init(context: Context?, phone: String?, codeId: String?, response: SuccessMessageResponse?) {
        this.phone = phone
        this.codeId = codeId
        viewModelScope.launch {
            // The server message is used only when the response succeeded and the message is
            // non-empty; otherwise the phone-based text is built.
            if (response?.success == true && !response.message.isNullOrEmpty()) {
                mutableMessage.value = StringExtension.fromHtml(response.message)
                startCountdown()
                mutableLoading.value = false
                return@launch
            }

            // With a null context the format string becomes "", so the posted message is empty.
            val formatString = context?.getString(R.string.CodeSentToPhoneFmt)
            val phoneText =
                phoneInteractor.getPhones().format(authInteractor.user.phone ?: "")
            val text = String.format(formatString ?: "", phoneText)
            mutableMessage.value = StringExtension.fromHtml(text)
            startCountdown()
            mutableLoading.value = false
        }
    }

    fun resendCode() {
        viewModelScope.launch {
            // On failure resend stays enabled so the user can retry. The error falls back to a
            // string from the application context, because no context is passed in here.
            val response = serverApi.deleteAccount()
            if (response?.success == true) {
                mutableResendEnabled.value = false
                startCountdown()
            } else {
                mutableResendEnabled.value = true
                mutableError.value = response?.message
                    ?: PriravikApplication.context.getString(R.string.ProgramErrorMsg)
            }
        }
    }

    override fun onCleared() {
        // Cancelling stops a running timer from posting to LiveData after the view model is
        // cleared.
        countDownTimer?.cancel()
        countDownTimer = null
        super.onCleared()
    }
}
