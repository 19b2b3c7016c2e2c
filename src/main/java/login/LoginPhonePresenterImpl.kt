/*
 * Drives the phone-number step of login: it restores saved state, loads and filters the country
 * list, picks a country and phone format, and sends the auth code. handleSavedState must run
 * first, because it fills the countries list, the validator and the restored fields that
 * updatePhoneInput and onAuthResult read. It may also start initJob to fetch send-code types on
 * the IO dispatcher, and onAuthResult joins that job before deciding whether to fetch them again.
 * The phone, country, user and error fields are volatile because coroutines on the IO dispatcher
 * write and read them.
 */
package login

import android.content.Context
import android.os.Bundle
import app.debug.DebugPreferencesProvider
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.CountryInteractor
import app.interactor.PhonesProvider
import app.interactor.SettingsInteractor
import app.network.NetworkManager
import app.ui2.AppUtils
import app.ui2.DeviceIdentity
import app.wear.IntentUtils
import analytics.events.PhoneInputEvents
import com.google.android.gms.auth.api.credentials.Credential
import com.priravik.base.R
import com.priravik.priravik.feature.phones.PhoneFormatter
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.PhoneFormat
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import feature.core.Presenter
import java.util.ArrayList
import java.util.Vector
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoginPhonePresenterImpl(
    private val context: Context,
    private val memoryCache: DebugTagStore,
    private val networkManager: NetworkManager,
    private val authInteractor: AuthRepository,
    private val phoneInteractor: PhonesProvider,
    private val countryInteractor: CountryInteractor,
    private val settingsInteractor: SettingsInteractor,
    private val loginPhoneAnalytics: PhoneInputEvents,
    phoneView: PhoneView,
    private val phoneNumberSource: DebugPreferencesProvider?,
) : Presenter<PhoneView>(IntentUtils.wrap(phoneView), phoneView),
    CredentialsCallback {

    /**
     * Filled once in handleSavedState from the cache or the country API, then searched by prefix
     * in updatePhoneInput; Vector gives synchronized access.
     */
    private val countries: MutableList<CountryInfo> = Vector()
    @Volatile private var country: CountryInfo? = null
    private var phoneValidator: PhoneFormatter? = null

    @Volatile private var phone: String = ""

    /**
     * Filled from saved state, from initJob, or lazily in onAuthResult; the join on initJob keeps
     * the two fetches from both adding types.
     */
    private var sendCodeTypes = ArrayList<SendCodeType>()
    @Volatile private var user: User? = null
    @Volatile private var lastFirebaseError: Exception? = null
    private var initJob: Job? = null

    override fun getCountryInfo(): CountryInfo? = country

    /**
     * True unless the validator reports a partial match, so it is also true when phoneValidator is
     * still null.
     */
    private fun isPhoneValid(phone: String): Boolean =
        phoneValidator?.matchState(phone) != PhoneFormatter.MatchResult.MatchesPartially

    override fun onAuthResult(phone: String, formattedPhone: String?) {
        // On any exception the handler hides progress and shows a generic error, but only while
        // the network is connected.
        launch(Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
            launchWithView(scope) { with(it) {
                hideProgress()
                if (networkManager.isNetworkConnected()) {
                    showMessage(getString(R.string.ProgramErrorMsg))
                }
            }}
        }) {
            runWithView { with(it) {
                clearCodeInput()
                showNextScreen()
            }}
            // Joining initJob after the pause lets a fetch started in handleSavedState finish
            // before sendCodeTypes is checked for emptiness.
            delay(500L)
            initJob?.join()

            if (sendCodeTypes.isEmpty()) {
                authInteractor.fetchSendCodeTypes(user)?.let {
                    sendCodeTypes.addAll(it.types ?: arrayListOf())
                }
            }

            // One type is used as is; with several, the one flagged isDefault wins, else the
            // first; with none, null is sent and tracked.
            val sendCodeType = when {
                sendCodeTypes.size == 1 -> sendCodeTypes[0]
                sendCodeTypes.size > 1 -> sendCodeTypes.firstOrNull { it.isDefault == true } ?: sendCodeTypes[0]
                else -> null
            }
            loginPhoneAnalytics.trackCodeMethod(sendCodeType)

            // Keeps digits only, e.g. "+44 (77) 00" becomes "447700".
            val cleaned = phone.filter { it in '0'..'9' }
            val response = authInteractor.sendAuthCode(
                user, cleaned,
                sendCodeType?.type,
                sendCodeTypes.size > 1,
                false,
                lastFirebaseError,
            )
            // A null response counts as failure: an error is shown only when online, and progress
            // is always hidden.
            if (response == null) {
                runWithView { with(it) {
                    if (networkManager.isNetworkConnected()) {
                        showMessage(getString(R.string.ProgramErrorMsg))
                    }
                    hideProgress()
                }}
                return@launch
            }

            runWithView { with(it) {
                // The result codes "-1" and "-3" only show a non-empty server message through
                // different view calls; every other code hands the full request context to
                // showSendCodeResult.
                when (response.resultCode) {
                    "-1" -> {
                        response.message?.takeIf { it.isNotEmpty() }?.let { showCodeMessage(it) }
                        hideProgress()
                    }
                    "-3" -> {
                        response.message?.takeIf { it.isNotEmpty() }?.let { showMessage(it) }
                        hideProgress()
                    }
                    else -> showSendCodeResult(
                        user, country, phone, formattedPhone, sendCodeType,
                        sendCodeTypes, lastFirebaseError, response,
                    )
                }
            }}
        }
    }

    override fun saveCredential(credential: Credential) {
        launchWithView(scope) { with(it) {
            // Only a non-empty credential id is pushed into the phone field.
            credential.id?.takeIf { it.isNotEmpty() }?.let {
                showPhoneCode(it, false)
            }
        }}
    }

    override fun showCredentialDialog(phoneView: PhoneView, phone: String) {
        updatePhoneInput(phone, phoneView, true)
    }

    private fun updatePhoneInput(
        input: String,
        phoneView: PhoneView,
        updateButton: Boolean,
    ) {
        // The phone is stored before validation, so onAuthResult's formattedPhone path and saved
        // state see the raw input.
        this.phone = input
        val matchesPrefix: (PhoneFormat) -> Boolean = { f ->
            val p = f.prefix
            p != null && input.startsWith(p)
        }
        // Empty input clears the country. Otherwise a country matching the device MCC or the
        // settings locale and one of the input's prefixes is preferred, then any country with such
        // a prefix.
        country = if (input.isEmpty()) {
            null
        } else {
            val deviceId = DeviceIdentity(context, phoneNumberSource?.getDebugPreferences())
            val mcc = deviceId.mcc
            val localeCode = settingsInteractor.getCurrentSettings()?.defaultLocale?.countryCode
            val matchingCountry = countries.firstOrNull { info ->
                (info.mcc == mcc || info.code == localeCode) && info.phoneFormats?.any(matchesPrefix) == true
            } ?: countries.firstOrNull { info ->
                info.phoneFormats?.any(matchesPrefix) == true
            }

            val inputFmt = matchingCountry?.phoneFormats?.firstOrNull(matchesPrefix)
            val currentFmt = country?.phoneFormats?.firstOrNull(matchesPrefix)
            // Keeps the current country when its matching prefix equals the new match's prefix, so
            // with two countries sharing prefix "1" the user's choice is not swapped. When neither
            // matches, null equals null and the current country stays.
            if (currentFmt?.prefix == inputFmt?.prefix) country else matchingCountry
        }
        phoneView.setCountry(country)
        // Without a known country, any input of 11 or more characters counts as valid.
        val isValid = (country != null && isPhoneValid(input)) ||
                (country == null && input.length >= 11)
        if (isValid) {
            phoneView.setSendButtonEnabled(updateButton)
        } else {
            phoneView.setLoadingVisible(updateButton)
        }
    }

    override suspend fun handleSavedState(savedState: Bundle?) {
        user = savedState?.getParcelable(EXTRA_USER)
        val preferInternational = savedState?.getBoolean(EXTRA_SHOW_INTL_FORMAT) == true
        country = savedState?.getParcelable(EXTRA_COUNTRY)
        phone = savedState?.getString(EXTRA_PHONE) ?: ""
        // Restored types let the constructor skip the initJob fetch below.
        sendCodeTypes.addAll(
            savedState?.getParcelableArrayList(EXTRA_SENDCODETYPES) ?: listOf()
        )
        lastFirebaseError = savedState?.getSerializable(EXTRA_LAST_FIREBASE_ERROR) as? Exception
        val savedNeedShowPromo = when {
            savedState != null && savedState.containsKey(EXTRA_NEED_SHOW_PROMO) ->
                savedState.getBoolean(EXTRA_NEED_SHOW_PROMO)
            else -> null
        }
        val savedPromoCode = savedState?.getString(EXTRA_PROMO_CODE) ?: ""
        // Taken before the phone is rewritten with a "+prefix" below, which would make it
        // non-empty.
        val needAutofill = phone.isEmpty()
        val deviceId = DeviceIdentity(context, phoneNumberSource?.getDebugPreferences())
        val mcc = deviceId.mcc
        val localeCode = settingsInteractor.getCurrentSettings()?.defaultLocale?.countryCode

        @Suppress("UNCHECKED_CAST")
        val cached = memoryCache.get("CountriesInfo") as? List<CountryInfo>
        // The cached list skips the showResendTimer and showEmptyState calls made around the
        // network load. On that path the validator is set only when filtering returns a list.
        if (cached != null) {
            val filtered = countryInteractor.filterList(mcc, localeCode, cached)
            countries.addAll(filtered ?: arrayListOf())
            phoneValidator = phoneInteractor.getPhones()
        } else {
            runWithView { with(it) { showResendTimer() }}
            val api = countryInteractor.getCountriesInfo()
            val filtered = countryInteractor.filterList(mcc, localeCode, api)
            if (filtered != null) {
                countries.addAll(filtered)
                phoneValidator = phoneInteractor.getPhones()
            }
            runWithView { with(it) { showEmptyState() }}
        }

        // A restored country wins; otherwise the first country with the device MCC, then one whose
        // code equals the locale code ignoring case.
        country?.let { preselected ->
            runWithView { with(it) { setCountry(preselected) }}
        } ?: run {
            val found = countries.firstOrNull { it.mcc == mcc }
                ?: countries.firstOrNull {
                    !it.code.isNullOrEmpty() && !localeCode.isNullOrEmpty() &&
                            it.code.equals(localeCode, ignoreCase = true)
                }
            country = found
            runWithView { with(it) { setCountry(country) }}
        }

        val matchesPrefix: (PhoneFormat) -> Boolean = { f ->
            val p = f.prefix
            !p.isNullOrEmpty() && phone.startsWith(p)
        }
        // The saved boolean selects the "international" or "local" format type.
        var fmt = country?.phoneFormats
            ?.firstOrNull { if (preferInternational) it.type == "international" else it.type == "local" }
        if (fmt == null) {
            // Fallback picks the last format in the list by identity, e.g. formats [A, B] yield B.
            fmt = country?.phoneFormats?.let { formats -> formats.firstOrNull { formats.lastOrNull() === it } }
        }

        fmt?.let { f ->
            if (phone.isNotEmpty()) {
                // fix multiple country codes
                val cInfo = countries.firstOrNull { c -> c.phoneFormats?.any(matchesPrefix) == true }
                cInfo?.phoneFormats
                    ?.firstOrNull { f -> !(f.prefix.isNullOrEmpty()) && phone.startsWith(f.prefix.orEmpty()) }
                    ?.let { f ->
                        val pref = f.prefix.orEmpty()
                        phone = when {
                            phone.startsWith("0", true) -> phone.substring(1)
                            phone.length > pref.length -> phone.substring(pref.length)
                            else -> ""
                        }
                    }
                phone = "+${f.prefix.orEmpty()}$phone"
            } else {
                // An empty phone becomes just the format prefix, e.g. "+44".
                phone = "+${f.prefix.orEmpty()}"
            }
        }
        runWithView { with(it) {
            phoneValidator?.let { h -> showPhoneSelector(h) }
            showPhoneCode(phone, false)
        }}

        val needShowPromo = savedNeedShowPromo ?: authInteractor.profile?.needShowPromoViewInAuth ?: false
        // The restored promo code is passed to showPhoneError when the promo should show;
        // otherwise showCodeScreen is called.
        if (needShowPromo) {
            runWithView { with(it) { showPhoneError(savedPromoCode) }}
        } else {
            runWithView { with(it) { showCodeScreen() }}
        }
        // showProgress is called unless the phone was empty on restore and a browser is available,
        // in which case hideLoading is called.
        if (!needAutofill || !AppUtils.hasBrowser(context)) {
            runWithView { with(it) { showProgress() }}
        } else {
            runWithView { with(it) { hideLoading() }}
        }

        if (sendCodeTypes.isEmpty()) {
            // Errors from this fetch are only printed; onAuthResult retries the fetch when the
            // list is still empty after joining.
            initJob = launch(Dispatchers.IO + CoroutineExceptionHandler { _, e -> e.printStackTrace() }) {
                authInteractor.fetchSendCodeTypes(user)?.let {
                    sendCodeTypes.addAll(it.types ?: arrayListOf())
                }
            }
        }
    }

    /**
     * Keys read from the saved Bundle in handleSavedState.
     */
    companion object {
        const val EXTRA_USER = "extraUser"
        const val EXTRA_SHOW_INTL_FORMAT = "extraFirstCountry"
        const val EXTRA_COUNTRY = "extraCountry"
        const val EXTRA_PHONE = "extraPhone"
        const val EXTRA_SENDCODETYPES = "extraSendCodeTypes"
        const val EXTRA_LAST_FIREBASE_ERROR = "extraLastFirebaseError"
        const val EXTRA_NEED_SHOW_PROMO = "extraNeedShowPromo"
        const val EXTRA_PROMO_CODE = "extraPromoCode"
    }
}
