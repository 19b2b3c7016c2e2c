/*
 * Drives a profile edit form. init reads the launch Bundle, stores the required fields it lists,
 * then fills the view from the auth profile, a cached profile or a background server load. The
 * fill helpers and saveAddress share one rule for binding surname, name and patronymic, based on
 * the extraFields list and the auth profile's hide flags. Each ProfileDataStore setter sends one
 * value to profileInteractor inside launchWithView. It then refreshes one view element or falls
 * back to clearCache. arguments and requiredFields are set by init, so calls made before it see
 * null arguments and an empty list.
 */
package app.profile

import android.net.Uri
import android.os.Bundle
import com.priravik.priravik.feature.profile.EmptyFieldsException
import com.priravik.priravik.struct.FormField
import com.priravik.priravik.struct.ProfileResponse
import com.priravik.priravik.struct.RequiredProfileField
import com.priravik.priravik.struct.RequiredProfileField.FieldType
import app.config.StartupResponse
import feature.core.Presenter
import feature.core.ServiceHost
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.PhonesProvider
import app.interactor.ProfileService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.wear.IntentUtils
import wear.orFalse

/**
 * authInteractor and profileInteractor are internal so the loader extension functions in this
 * package can reach them.
 */
class ProfilePresenterImpl2(
    internal val authInteractor: AuthRepository,
    internal val profileInteractor: ProfileService,
    private val phoneInteractor: PhonesProvider,
    private val memoryCache: DebugTagStore,
    profileFragmentView: ProfileEditView
) : Presenter<ProfileEditView>(IntentUtils.wrap(profileFragmentView), profileFragmentView),
    ProfileDataStore {

    /**
     * Filled from extraFields in init and walked by hasMissingRequiredFields and emailVerified; it
     * stays empty when init returns early.
     */
    private val requiredFields = mutableListOf<RequiredProfileField>()
    /**
     * Captured by init, and stays null when args is not a Bundle; extraFields(), the extraUri
     * lookups and clearCache's hello check read it.
     */
    internal var arguments: Bundle? = null

    override fun <V : ServiceHost> init(view: V, args: Any?): Job {
        // The cache is cleared before the view type check, so it is dropped even when the view is
        // not a ProfileEditView.
        profileInteractor.clearProfileCache()
        (view as? ProfileEditView)?.apply {
            arguments = args as? Bundle
            // A missing or empty extraFields list ends init right after clearForm, with no loading
            // shown and jobInternal returned unchanged.
            val extraFields = arguments?.getParcelableArrayList<RequiredProfileField>("extraFields")
                ?.takeIf { it.isNotEmpty() }
                ?: run {
                    clearForm()
                    return jobInternal
                }
            requiredFields.addAll(extraFields)
            showRequiredFields(extraFields)
            if (arguments?.getBoolean("extraResetProfile").orFalse()) {
                profileInteractor.addListener(authInteractor.profile)
            }
            // With the hello flag, a present auth profile fills the form at once; otherwise
            // loadAuthProfile runs on Dispatchers.IO with the loading panel shown.
            if (arguments?.getBoolean("extraUseDataFromHello").orFalse()) {
                val helloData = authInteractor.profile
                if (helloData != null) {
                    applyAuthProfile(helloData, this)
                } else {
                    showLoadingPanel(true, true)
                    jobInternal = scope.launch(Dispatchers.IO) {
                        launchWithView(scope) { loadAuthProfile(it) }
                    }
                }
            } else {
                // A cached profile that did not come from the hello data is shown right away
                profileInteractor.getCachedProfile()
                    ?.takeUnless { it.fromHello }
                    ?.also { applyProfileResponse(it, this) }
                    ?.also { markRequiredFromUri(this, arguments?.getParcelable("extraUri")) }
                    ?.also { showLoadingPanel(false); return jobInternal }
                // Reached only when there is no cached profile or the cached one came from hello;
                // the server load shows and hides its own panel.
                showLoadingPanel(true, true)
                jobInternal = scope.launch(Dispatchers.IO) {
                    launchWithView(scope) { loadProfileFromServer(it) }
                }
            }
        }
        return jobInternal
    }

    /**
     * Re-reads the list from arguments on each call instead of using requiredFields, and gives
     * null before init or when the key is absent.
     */
    private fun extraFields(): List<RequiredProfileField>? =
        arguments?.getParcelableArrayList("extraFields")

    private fun findField(fields: List<RequiredProfileField>?, type: FieldType): RequiredProfileField? =
        fields?.firstOrNull { it.type == type }

    /**
     * A field is required when it is listed and its hide flag is not 1. A null flag counts as not
     * hidden: listed with 0 or null gives true, listed with 1 gives false.
     */
    private fun isFieldRequired(field: RequiredProfileField?, hideFlag: Int?): Boolean =
        field != null && hideFlag != 1

    /**
     * Only the exact string "1" marks a field: name, bd for birth, email. For example,
     * ?bd=1&email=0 marks only BIRTH.
     */
    internal fun markRequiredFromUri(view: ProfileEditView, uri: Uri?) {
        uri ?: return
        with(view) {
            if ("1" == uri.getQueryParameter("name")) {
                showRequiredField(FieldType.NAME)
            }
            if ("1" == uri.getQueryParameter("bd")) {
                showRequiredField(FieldType.BIRTH)
            }
            if ("1" == uri.getQueryParameter("email")) {
                showRequiredField(FieldType.EMAIL)
            }
        }
    }

    internal fun applyProfileResponse(response: ProfileResponse?, view: ProfileEditView) =
        fillFromResponse(response, view)

    internal fun applyAuthProfile(profile: StartupResponse?, view: ProfileEditView) =
        fillFromAuthData(profile, view)

    /**
     * Unlike fillFromResponse, it shows the empty state, hides the save button and skips phone
     * selection, sex and the save-enabled flag.
     */
    private fun fillFromAuthData(profile: StartupResponse?, view: ProfileEditView) {
        if (profile == null) return
        view.showEmptyState()
        view.hideSaveButton()
        val fields = extraFields()
        val surnameField = findField(fields, FieldType.SURNAME)
        // Binding rule shared with fillFromResponse and saveAddress: name is always required and
        // editable. Surname and patronymic are required per isFieldRequired and editable only when
        // their extraFields entry has fillingDegree "strict", so an unlisted one is disabled.
        view.bindFields(
            first = FormField(
                text = profile.surname.orEmpty(),
                required = isFieldRequired(surnameField, authInteractor.profile?.hideSurname),
                enabled = surnameField?.fillingDegree == "strict"
            ),
            last = FormField(
                text = profile.name.orEmpty(),
                required = true,
                enabled = true
            ),
            extra = FormField(
                text = profile.patronymic.orEmpty(),
                required = isFieldRequired(findField(fields, FieldType.PATRONYMIC), authInteractor.profile?.hidePatronymic),
                enabled = findField(fields, FieldType.PATRONYMIC)?.fillingDegree == "strict"
            )
        )
        view.showMessage(null)
        view.showTitle(profile.birth)
        view.setFieldError(profile.email, null)
    }

    private fun fillFromResponse(response: ProfileResponse?, view: ProfileEditView) {
        if (response == null) return
        view.showPhoneSelection(authInteractor.user.phone, phoneInteractor.getPhones())
        val fields = extraFields()
        val surnameField = findField(fields, FieldType.SURNAME)
        view.bindFields(
            first = FormField(
                text = response.surname.orEmpty(),
                required = isFieldRequired(surnameField, authInteractor.profile?.hideSurname),
                enabled = surnameField?.fillingDegree == "strict"
            ),
            last = FormField(
                text = response.name.orEmpty(),
                required = true,
                enabled = true
            ),
            extra = FormField(
                text = response.patronymic.orEmpty(),
                required = isFieldRequired(findField(fields, FieldType.PATRONYMIC), authInteractor.profile?.hidePatronymic),
                enabled = findField(fields, FieldType.PATRONYMIC)?.fillingDegree == "strict"
            )
        )
        view.showMessage(response.identityCard)
        view.showTitle(response.birth)
        view.setFieldValue(response.sex, response.sexName)
        view.setFieldError(response.email, response.emailSubscription == 1)
        // Only an explicit true enables saving; null disables it like false.
        view.setSaveEnabled(response.emergencyScreen == true)
        // Elvis binds tighter than &&, so this reads (birth null or blank) and form invalid. A
        // birth of " " with an invalid form calls showSaved, while a non-blank birth goes to
        // hideErrors.
        view.takeIf { response.birth?.isBlank() ?: true && !it.isFormValid() }
            ?.showSaved()
            ?: view.hideErrors()
    }

    override var email: String?
        get() = profileInteractor.getCachedProfile()?.email
        set(new) = launchWithView(scope) { with(it) {
            profileInteractor.saveToken(new)
            // Pattern shared by every setter here: with a valid form, one element is refreshed
            // from the cache read with ignoreTTL = true. Otherwise clearCache runs, which skips
            // its missing-fields guard because that guard needs a valid form, and so deletes the
            // profile.
            if (isFormValid()) {
                val cached = profileInteractor.getCachedProfile(ignoreTTL = true)
                setFieldError(cached?.email, cached?.emailSubscription == 1)
            } else {
                clearCache()
            }
        }}

    /**
     * Follows the setter pattern, refreshing setFieldError from email and emailSubscription == 1.
     */
    override fun setNotificationsEnabled(enabled: Boolean) {
        launchWithView(scope) { with(it) {
            profileInteractor.setNotificationsEnabled(enabled)
            if (isFormValid()) {
                val response = profileInteractor.getCachedProfile(ignoreTTL = true)
                setFieldError(response?.email, response?.emailSubscription == 1)
            } else {
                clearCache()
            }
        }}
    }

    override fun clearCache() {
        launchWithView(scope) { with(it) {
            // A valid form with an unfilled required field reports EmptyFieldsException and stops
            // before anything is deleted.
            if (isFormValid() && hasMissingRequiredFields()) {
                onError(EmptyFieldsException())
                return@launchWithView
            }
            showLoadingPanel(true)
            // The deleteProfile result decides the outcome. A non-null result is kept and, unless
            // the hello flag is set, the profile is refetched and refilled. A null result leads to
            // showSuccessMessage(null). The panel is hidden on both paths.
            profileInteractor.deleteProfile()
                .takeIf {
                    if (it != null) {
                        val fromHello = arguments?.getBoolean("extraUseDataFromHello").orFalse()
                        if (!fromHello) {
                            profileInteractor.fetchProfile()?.apply { applyProfileResponse(this, this@with) }
                        }
                        true
                    } else {
                        false
                    }
                }
                ?.also { showLoadingPanel(false); showSuccessMessage(it) }
                ?: run { showLoadingPanel(false); showSuccessMessage(null) }
        }}
    }


    override fun isPhoneVerified(): Boolean =
        authInteractor.profile?.showCPFScreen.orFalse()

    override var gender: String?
        get() = profileInteractor.getCachedProfile()?.sex
        set(new) = launchWithView(scope) { with(it) {
            // setPhone gets an empty string for null, and sex and sexName are shown back.
            profileInteractor.setPhone(new.orEmpty())
            if (isFormValid()) {
                val response = profileInteractor.getCachedProfile(ignoreTTL = true)
                setFieldValue(response?.sex, response?.sexName)
            } else {
                clearCache()
            }
        }}

    /**
     * After updateProfile, an invalid form goes to clearCache, and a valid one rebinds the three
     * name fields from the cache.
     */
    override fun saveAddress(surname: String?, name: String?, patronymic: String?) {
        launchWithView(scope) { with(it) {
            profileInteractor.updateProfile(surname, name, patronymic)
            if (!isFormValid()) {
                clearCache()
                return@launchWithView
            }
            val response = profileInteractor.getCachedProfile(ignoreTTL = true)
            val fields = extraFields()
            val surnameField = findField(fields, FieldType.SURNAME)
            bindFields(
                first = FormField(
                    text = response?.surname.orEmpty(),
                    required = isFieldRequired(surnameField, authInteractor.profile?.hideSurname),
                    enabled = surnameField?.fillingDegree == "strict"
                ),
                last = FormField(
                    text = response?.name.orEmpty(),
                    required = true,
                    enabled = true
                ),
                extra = FormField(
                    text = response?.patronymic.orEmpty(),
                    required = isFieldRequired(findField(fields, FieldType.PATRONYMIC), authInteractor.profile?.hidePatronymic),
                    enabled = findField(fields, FieldType.PATRONYMIC)?.fillingDegree == "strict"
                )
            )
        }}
    }

    override var birthday: String?
        get() = profileInteractor.getCachedProfile()?.birth
        set(new) = launchWithView(scope) { with(it) {
            // setEmail gets the value, and the title is refreshed from birth.
            profileInteractor.setEmail(new.orEmpty())
            if (isFormValid()) {
                val response = profileInteractor.getCachedProfile(ignoreTTL = true)
                showTitle(response?.birth)
            } else {
                clearCache()
            }
        }}

    override var lastName: String?
        get() = profileInteractor.getCachedProfile()?.identityCard
        set(new) = launchWithView(scope) { with(it) {
            // setName gets the value, and the message is refreshed from identityCard.
            profileInteractor.setName(new.orEmpty())
            if (isFormValid()) {
                val response = profileInteractor.getCachedProfile(ignoreTTL = true)
                showMessage(response?.identityCard)
            } else {
                clearCache()
            }
        }}

    // True when any of the required fields is still not filled in
    fun hasMissingRequiredFields(): Boolean {
        // Each required field is tested by its type, and unmatched types never count. For example,
        // required [BIRTH, EMAIL] with birth "" gives true.
        val profile = profileInteractor.getCachedProfile(ignoreTTL = true)
        return requiredFields.filter { field ->
            when (field.type) {
                // These defer to emailVerified, which re-reads the cache on each use.
                FieldType.NAME,
                FieldType.SURNAME,
                FieldType.PATRONYMIC -> !emailVerified

                // Gender counts as missing only when sex is null; an empty string passes.
                FieldType.GENDER -> profile?.sex == null

                FieldType.IDENTITY_CARD -> profile?.identityCard.isNullOrBlank()

                FieldType.BIRTH -> profile?.birth.isNullOrBlank()

                FieldType.EMAIL -> profile?.email.isNullOrBlank()

                else -> false
            }
        }.isNotEmpty()
    }

    /**
     * Starts from whether name is non-empty. Each strict NAME, SURNAME or PATRONYMIC entry
     * overwrites the flag with its own field's state, and the loop stops at the first false.
     * [strict SURNAME, strict PATRONYMIC] with surname "" stops false. [strict PATRONYMIC] with
     * name "" and patronymic "B" gives true. A null cache gives false, and an empty list gives
     * name's state.
     */
    override val emailVerified: Boolean
        get() {
            val response = profileInteractor.getCachedProfile(ignoreTTL = true)
            var hasName = response?.name?.isNotEmpty() == true
            for (field in requiredFields) {
                when (field.type) {
                    FieldType.NAME -> if (field.fillingDegree == "strict") {
                        hasName = response?.name?.isNotEmpty() == true
                    }
                    FieldType.SURNAME -> if (field.fillingDegree == "strict") {
                        hasName = response?.surname?.isNotEmpty() == true
                    }
                    FieldType.PATRONYMIC -> if (field.fillingDegree == "strict") {
                        hasName = response?.patronymic?.isNotEmpty() == true
                    }
                    else -> {}
                }
                if (!hasName) break
            }
            return hasName
        }
}
