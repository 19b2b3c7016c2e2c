/*
 * Runs the login flow in one fragment container, replacing the phone entry screen, the code
 * confirmation screen and the required profile fields screen as their callbacks fire. The
 * presenter is injected in attachToHost, is fed each incoming intent, and keeps the phone, the
 * code and the redirect flag between screens. The shown finish paths all go through
 * finishLoginProcess, which may first load identity requirements and open a CPF or identity
 * confirmation screen, stashing the result in pendingResult until that screen returns. The
 * activity also serves child fragments as LoginHost and ProgressHostActivity, exposing the toolbar
 * title, toolbar height, shadow alpha and progress loader.
 */
package com.priravik.priravik.feature.login

import analytics.events.CountryTracker
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.main.ReadyCheck
import com.priravik.base.R
import com.priravik.priravik.feature.address_search.AddressSearchActivity
import com.priravik.priravik.feature.cities.CitiesActivity
import com.priravik.priravik.feature.cpf.CPFActivity
import com.priravik.priravik.feature.cpf.ConfirmIdentityActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.struct.CodeResponse
import com.priravik.priravik.struct.CountryInfo
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.SendCodeType
import com.priravik.priravik.struct.User
import app.di.LoginActivityInjector
import feature.core.BaseActivity2
import app.ui.binding.LoginBinding
import extensions.createIntent
import host.LoginHost
import host.ProgressHostActivity
import kotlinx.coroutines.launch
import login.LoginCodeFragment
import login.LoginPhoneFragment
import login.LoginPresenter
import login.LoginResultListener
import login.PhoneView2
import login.RequiredFieldsView
import app.di2.NavigationModule
import app.profile.ProfileFieldsFragment
import app.ui2.AppUtils
import auth2.VerificationCache

class LoginActivity : BaseActivity2(), PhoneView2, ProgressHostActivity, LoginHost {

    companion object intentFactory {

        /**
         * Use this method to receive fully customised intent object for opening LoginActivity screen
         *
         * @param [context] current context
         * @param [flags] [Intent.setFlags]
         * @param [data] [Intent.setData]
         * @param [country] default country
         * @param [phone] default phone number
         * @param [redirectToActivity] whether to redirect to another activity after login
         * @return customized intent object ready to start
         * @see Activity.startActivity
         */
        fun createIntent(context: Context,
                         flags: Int? = null,
                         data: Uri? = null,
                         country: CountryInfo? = null,
                         phone: String? = null,
                         redirectToActivity: Boolean = false): Intent {
            // Only the arguments that are given get written: flags, country and data are skipped
            // when null, and the phone is skipped when null or empty. The redirect flag is always
            // put and defaults to false.
            return Intent(context, LoginActivity::class.java).apply {
                if (flags != null) setFlags(flags)
                if (country != null) putExtra("extraCountry", country)
                if (phone.isNullOrEmpty().not()) putExtra("extraPhone", phone)
                putExtra("extraRedirectToActivity", redirectToActivity)
                if (data != null) setData(data)
            }
        }

        /**
         * @see [startActivity]
         */
        fun startIntent(context: Context, intent: Intent?) {
            // A null intent is ignored, so callers can pass an intent that may be missing without
            // checking it first.
            intent ?: return
            context.startActivity(intent)
        }
    }

    /**
     * The presenter and loginAnalytics have no assignment in this class and are filled by the
     * inject call in attachToHost. They must be set before onCreate calls handleIntent, or the
     * lateinit access throws.
     */
    lateinit var presenter: LoginPresenter
    private lateinit var binding: LoginBinding

    lateinit var loginAnalytics: CountryTracker

    /** Result to deliver once the identity confirmation screen returns */
    private var pendingResult: Pair<Int?, Intent?>? = null

    private var citiesLauncher: ActivityResultLauncher<Intent>? = null
    private var identityLauncher: ActivityResultLauncher<Intent>? = null
    private var deviceSubscription: LoginActivityInjector? = null
    /**
     * This is true while the profile fields fragment reports loading, and onBackPressed ignores
     * back presses during that time.
     */
    private var skipBackNavigation = false

    override fun attachToHost() {
        super.attachToHost()
        // If hostConnection is null, no injector is created and nothing is injected, so the
        // lateinit fields stay unset.
        deviceSubscription = hostConnection?.createLoginInjector(NavigationModule(this))
        deviceSubscription?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = LoginBinding.inflate(layoutInflater)
        val root = binding.root

        // When the content view cannot be set, onCreate stops here: no launchers are registered
        // and the intent is not handled.
        if (!setContentViewSafely(root)) return
        setHomeButtonVisible(false)

        // setup toolbar
        setToolbar(binding.toolbar)

        AppUtils.tintLogo(binding.logo)

        // Launchers are registered in onCreate because the Activity Result API requires
        // registration before the activity is started. The country picker's result goes to
        // onCountryPicked.
        citiesLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onCountryPicked(it)
        }

        // The identity screen's own result is never inspected; returning from it always resumes
        // whatever pendingResult holds.
        identityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onPendingResult(it)
        }

        // The first intent goes through the presenter here, and later ones from onNewIntent go
        // through it the same way.
        presenter.handleIntent(this@LoginActivity, intent)
    }

    override fun onDestroy() {
        super.onDestroy()
        citiesLauncher?.unregister()
        identityLauncher?.unregister()
        // The tracker is reset and the selected entry in VerificationCache is cleared on destroy,
        // even after an early return from onCreate.
        loginAnalytics.reset()
        VerificationCache.clearSelected()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        presenter.handleIntent(this@LoginActivity, intent)
    }

    private fun onCountryPicked(result: ActivityResult) {
        // A cancelled picker changes nothing. A successful one without extraCountryInfo still
        // forwards a null country to analytics and to the presenter.
        if (result.resultCode != Activity.RESULT_OK) return
        val countryInfo = result.data?.getParcelableExtra<CountryInfo>("extraCountryInfo")

        loginAnalytics.onCountryChanged(countryInfo)
        presenter.onCountryChanged(this@LoginActivity, countryInfo)
    }

    private fun onPendingResult(result: ActivityResult) {
        // Nothing happens when no result was stashed. Otherwise the stashed code and intent are
        // finished with the identity check skipped, so the flow does not loop back into the check.
        val (resultCode, resultData) = pendingResult ?: return
        finishLoginProcess(resultCode, resultData, true)
    }

    private fun finishLoginProcess(resultCode: Int?,
                                   resultData: Intent?,
                                   skipAdditionalIdentifyCheck: Boolean) {
        // The values are stashed before branching so that onPendingResult can finish with them
        // after the identity screen returns.
        pendingResult = resultCode to resultData

        // The identity check runs only when it is not skipped and the presenter has a phone
        // number. Finishing sets the result code if there is one, closes this activity, and then
        // starts resultData as the next screen; resultData is never attached as result data.
        if (skipAdditionalIdentifyCheck || presenter.hasPhoneNumber().not()) {
            if (resultCode != null) {
                setResult(resultCode)
            }
            finish()
            if (resultData != null) {
                startActivity(resultData)
            }
        } else {
            // A cancelable loader is shown while the requirements load in a coroutine launched on
            // this activity as its scope.
            showProgress(null, true)
            launch {
                val requirements = presenter.loadIdentityRequirements()

                if (requirements != null && requirements.requiresIdentity()) {
                    // A true bankCardRequired picks ConfirmIdentityActivity with the full
                    // requirements. A false or null value picks CPFActivity, which gets skipping
                    // allowed only when allowSkipRequiredInfo is true.
                    val intent = when(requirements.bankCardRequired == true) {
                        true -> ConfirmIdentityActivity.createIntent(this@LoginActivity, requirements)
                        else -> CPFActivity.createIntent(this@LoginActivity, requirements.allowSkipRequiredInfo == true)
                    }
                    identityLauncher?.launch(intent)
                } else {
                    // Null requirements, or requirements that need no identity, finish right away
                    // through the skip branch.
                    finishLoginProcess(resultCode, resultData, true)
                }
            }.invokeOnCompletion { error ->
                // if any error occurs during identity load simply skip and finish login process
                error?.let {
                    finishLoginProcess(resultCode, resultData, true)
                }
            }
        }
    }

    override fun showPhoneFragment(authUser: User?,
                                   country: CountryInfo?,
                                   cityNearbyRequired: Boolean,
                                   phoneNumber: String?,
                                   methods: List<SendCodeType>?,
                                   exception: Exception?,
                                   phoneVerificationRequired: Boolean?,
                                   verificationError: String?,
                                   animate: Boolean) {
        // runCatching swallows any failure from building or committing the transaction, such as
        // commit throwing after state has been saved, so the current screen stays in place.
        runCatching {
            toolbar?.setNavigationIcon(null)
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            // Only animated calls slide the screen in from the left, which matches the back move
            // from the code screen.
            if (animate) transaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
            transaction.replace(
                    R.id.fragment_container,
                    LoginPhoneFragment.newInstance(
                            authUser,
                            country,
                            cityNearbyRequired,
                            phoneNumber,
                            methods,
                            exception,
                            phoneVerificationRequired,
                            verificationError,
                            object : LoginResultListener {
                                // The phone fragment asks for a country here. The phone and code
                                // are kept in the presenter, then CitiesActivity opens in
                                // countries-only mode, and its choice returns through
                                // citiesLauncher to onCountryPicked.
                                override fun onConfirmResult(cancel: Boolean, phone: String?, phoneCode: String?, code: String?) {
                                    // process and pass result further
                                    loginAnalytics.onCountryOpened()
                                    presenter.setPhone(phone)
                                    presenter.setCode(code)
                                    citiesLauncher?.launch(
                                            createIntent(this@LoginActivity, CitiesActivity::class.java,
                                                    "denyClose" to cancel,
                                                    "onlyCountries" to true,
                                                    "disableAnalytics" to true,
                                                    "countryPhoneCode" to phoneCode
                                            )
                                    )
                                }

                                override fun onAuthResult(authUser: User?,
                                                          country: CountryInfo?,
                                                          phoneNumber: String?,
                                                          code: String?,
                                                          confirmationMethod: SendCodeType?,
                                                          methods: List<SendCodeType>?,
                                                          exception: Exception?,
                                                          response: CodeResponse?) {
                                    // The code is stored in the presenter before the code
                                    // confirmation screen replaces the phone screen.
                                    presenter.setCode(code)
                                    showPhoneConfirmation(
                                            authUser,
                                            country,
                                            phoneNumber,
                                            phoneVerificationRequired,
                                            code,
                                            confirmationMethod,
                                            methods,
                                            exception,
                                            response
                                    )
                                }
                            })
            )
            transaction.commit()
        }
    }

    fun showPhoneConfirmation(authUser: User?,
                              country: CountryInfo?,
                              phoneNumber: String?,
                              phoneVerificationRequired: Boolean?,
                              verificationError: String?,
                              confirmationMethod: SendCodeType?,
                              methods: List<SendCodeType>?,
                              exception: Exception?,
                              response: CodeResponse?) {
        runCatching {
            // On the code screen the toolbar gets a back button that returns to phone entry, and
            // the phone screen removes it again.
            toolbar?.setNavigationIcon(R.drawable.back_button)
            toolbar?.setNavigationContentDescription(R.string.ChangePhoneNumber)
            toolbar?.setNavigationOnClickListener {
                val fm = supportFragmentManager
                val fragment = fm.findFragmentById(R.id.fragment_container)
                // A ReadyCheck fragment that reports itself unavailable blocks this toolbar
                // button, just as onBackPressed does.
                if (fragment is ReadyCheck && fragment.isAvailable().not()) return@setNavigationOnClickListener
                // The phone screen is rebuilt with the same user, country and methods, but with no
                // exception and no nearby-city requirement, and it slides in.
                showPhoneFragment(
                        authUser,
                        country,
                        false,
                        phoneNumber,
                        methods,
                        null,
                        phoneVerificationRequired,
                        verificationError,
                        true
                )
            }
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            // select fragment
            val fragment = LoginCodeFragment.create(
                    authUser,
                    country,
                    phoneNumber,
                    verificationError,
                    confirmationMethod,
                    methods,
                    response,
                    presenter.isRedirectToActivity(), // redirect flag
                    object : RequiredFieldsView {
                        override fun onActivityResult(resultCode: Int?, intent: Intent?) {
                            // Completion from the code screen passes false, so it goes through the
                            // identity check.
                            finishLoginProcess(resultCode, intent, false)
                        }

                        override fun showRequiredFields(fields: List<RequiredProfileField>) {
                            showProfileFields(fields)
                        }

                        override fun showSendCodeError(country: CountryInfo?,
                                                       phoneNumber: String?,
                                                       methods: List<SendCodeType>?,
                                                       exception: Exception?) {
                            // A failed code send returns to the phone screen with the exception,
                            // country, phone and methods that the code screen reported.
                            showPhoneFragment(
                                    authUser,
                                    country,
                                    false,
                                    phoneNumber,
                                    methods,
                                    exception,
                                    phoneVerificationRequired,
                                    verificationError,
                                    true
                            )
                        }
                    })
            transaction.replace(R.id.fragment_container, fragment)
            transaction.commit()
        }
    }

    /**
     * Use this method to show required profile fields
     */
    fun showProfileFields(fields: List<RequiredProfileField>) {
        // Analytics is recorded before the transaction, so it fires even if building the fragment
        // fails.
        loginAnalytics.onAuthOpened()
        runCatching {
            toolbar?.setNavigationIcon(null)
            // show fragment which allows to enter required parameters
            val fm = supportFragmentManager
            val transaction = fm.beginTransaction()
            transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
            // The fields list is cast to ArrayList. Any other List type makes the cast throw
            // inside runCatching, and the screen is then not replaced.
            transaction.replace(
                    R.id.fragment_container,
                    ProfileFieldsFragment.newInstance(
                            fields as ArrayList<RequiredProfileField>,
                            null,
                            true,
                            true,
                    object : ProfileFieldsFragment.Listener {
                        override fun onLoading(flag: Boolean) {
                            // The fragment's loading state is copied into skipBackNavigation, so
                            // back presses are ignored while it loads.
                            skipBackNavigation = flag
                        }

                        override fun onSuccess() {
                            // Success takes the same exit as cancel.
                            onCancel()
                        }

                        override fun onDone() {
                        }

                        override fun onCancel() {
                            loginAnalytics.onProfileClose()
                            // With redirect and a promocode, AddressSearchActivity opens at point
                            // 0 with the active route point if there is one, and no result code is
                            // set. With redirect but no promocode, MainActivityV2 opens with
                            // RESULT_OK. Without redirect, only RESULT_OK is returned. Every path
                            // still runs the identity check.
                            if (presenter.isRedirectToActivity()) {
                                if (presenter.isPromocodeAvailable()) {
                                    val intent = Intent(this@LoginActivity, AddressSearchActivity::class.java)
                                    intent.putExtra("extraNavigateToMain", true)
                                    intent.putExtra("extraPointIndex", 0)
                                    intent.putExtra("extraShowNearDrivers", true)
                                    presenter.getActiveRoutePoint()?.let {
                                        intent.putExtra("extraPreviousAddress", it)
                                    }
                                    finishLoginProcess(null, intent, false)
                                } else {
                                    finishLoginProcess(Activity.RESULT_OK, Intent(this@LoginActivity, MainActivityV2::class.java), false)
                                }
                            } else {
                                finishLoginProcess(Activity.RESULT_OK, null, false)
                            }
                        }
                    })
            )
            transaction.commit()
        }
    }

    override fun onBackPressed() {
        val fm = supportFragmentManager
        val fragment = fm.findFragmentById(R.id.fragment_container)
        // The loading flag is checked first, so back is ignored even when no fragment is shown.
        if (skipBackNavigation) return

        // An unavailable ReadyCheck fragment swallows back. A null fragment, or one that is not a
        // ReadyCheck, falls through to the default behavior.
        if (fragment == null || fragment is ReadyCheck) {
            if (fragment != null && (fragment as ReadyCheck).isAvailable().not()) return
        }

        super.onBackPressed()
    }

    override fun showProgress(message: String?, cancelable: Boolean) {
        binding.loader.progressBar.show(this@LoginActivity, message, cancelable)
    }

    override fun hideProgress() {
        binding.loader.progressBar.hide(this@LoginActivity)
    }

    override fun getProgressView(): View? {
        return binding.loader.progressBar
    }

    override fun setToolbarTitle(title: CharSequence?) {
        toolbar?.title = title
    }

    override fun getToolbarHeight(): Int {
        // This is zero when there is no toolbar or it has not been measured yet, so callers that
        // divide by this height must handle zero.
        return toolbar?.measuredHeight ?: 0
    }

    override fun setToolbarAlpha(alpha: Float) {
        binding.toolbarShadow.alpha = alpha
    }
}
