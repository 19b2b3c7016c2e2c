/*
 * Shows a settings screen for language, region, theme, location use and a debug entry, and handles
 * the choices made in shared picker dialogs. Picker results arrive in onVariantChosen under dialog
 * id 5 for language and 6 for theme. A language choice opens confirmation dialog 4. Confirming it
 * either downloads the language through Play split install and waits for onStateUpdate, or saves
 * the language at once and restarts the app. A theme choice applies immediately and sets
 * restartActivity, which onBackPressed returns to the caller and onSaveInstanceState keeps across
 * recreation. onCreate runs initViews, setViewListeners and onDisplay in that order, because the
 * later two use the views fetched in initViews.
 */
package com.priravik.priravik.feature.preferences

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar

import analytics.events.GeoEvents

import app.birthday.LanguageDialogFragment
import app.config2.AppConfig
import app.settings.Locale2
import app.settings.Theme
import app.ui.LanguageAdapter
import app.ui.binding.PreferencesBinding
import app.ui2.AppUtils
import app.ui2.LanguageHandler
import app.ui2.ThemeHandler
import app.ui3.FontManager
import app.wear.ViewUtils

import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener
import com.google.android.play.core.splitinstall.model.SplitInstallSessionStatus

import com.priravik.base.R
import com.priravik.priravik.feature.cities.CitiesActivity
import com.priravik.priravik.feature.debug.DebugActivity

import feature.core.BaseActivity2

import java.util.Locale

import javax.inject.Inject

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class PreferencesActivity : BaseActivity2(), LanguageDialogFragment.Listener, SplitInstallStateUpdatedListener {

    private lateinit var binding: PreferencesBinding

    private var activityLauncher: ActivityResultLauncher<Intent>? = null

    private var languageRow: View? = null
    private var languageValue: TextView? = null

    private var cityRow: View? = null
    private var cityValue: TextView? = null

    private var themeRow: View? = null
    private var themeValue: TextView? = null

    private var restartCheckBox: CheckBox? = null
    private var languageAdapter: LanguageAdapter? = null
    private var splitInstallManager: SplitInstallManager? = null

    private var selectedLanguage: Locale2? = null
    private lateinit var pickedTheme: Theme
    /**
     * Set from the saved bundle in onCreate and set to true once a theme is applied; it is sent
     * back to the caller under the "restart_activity" key.
     */
    private var restartActivity: Boolean? = null

    @Inject
    lateinit var preferencesActivityAnalytics: GeoEvents

    /**
     * Gives 0 when no override language is saved; otherwise the position in the settings list, or
     * -1 if the saved value is not in it, so callers range-check the result before use.
     */
    private val selectedLanguageIndex: Int
        get() {
            val savedLang = LanguageHandler.getInstance().overrideInfo ?: return 0
            return settingsInteractor.getSettings().indexOf(savedLang)
        }

    /**
     * Matches on theme code rather than instance; if the current theme is not in Theme.getAll(),
     * the first entry (index 0) is used.
     */
    private val selectedThemeIndex: Int
        get() {
            val theme = ThemeHandler.getInstance().theme
            for ((index, t) in Theme.getAll().withIndex()) {
                if (t.code == theme.code) return index
            }
            return 0
        }

    /**
     * Reading this property updates the UI: it writes the user's location name into cityValue, or
     * empty text when there is no user, no location or an empty name. It is read as a bare
     * expression for that effect.
     */
    private val cityName: Unit
        get() {
            val user = authPresenter.user
            var cityName = StringBuilder()
            val city = user?.location
            if (city != null && city.name.isNotEmpty()) {
                cityName.append(city.name)
            }
            cityValue?.text = cityName.toString()
        }

    /**
     * which indexes the settings list, in the same order as the names given to the adapter and to
     * the language picker.
     */
    private fun onLanguagePicked(which: Int) {
        val newLang = settingsInteractor.getSettings()[which]
        // Check savedLang: maybe it's been changed already
        val savedLang = LanguageHandler.getInstance().overrideInfo
        // Compares language and country codes rather than object identity, so re-picking the saved
        // locale returns before any confirmation dialog.
        if (savedLang != null && newLang.languageCode == savedLang.languageCode && newLang.countryCode == savedLang.countryCode) {
            // nothing was changed
            return
        }
        // Kept here so that onButtonDismissed can read the pending language after the user
        // confirms dialog 4.
        selectedLanguage = newLang
        // 4 is the id of the language change confirmation dialog
        showOkCancelDialog(this, R.string.lang_changed3, 4)
    }

    private fun onThemePicked(which: Int) {
        val newTheme = Theme.getAll()[which]
        val curTheme = ThemeHandler.getInstance().theme
        // Picking the theme that is already active does nothing, and restartActivity stays
        // unchanged.
        if (newTheme.code != curTheme.code) {
            pickedTheme = newTheme
            applyTheme()
        }
    }

    private fun applyLanguage() {
        val language = selectedLanguage
        settingsInteractor.saveSettings(language)

        // The reset runs on the main dispatcher, and the exception handler also calls restartApp,
        // so a failing reset still restarts the app with the saved language.
        GlobalScope.launch(Dispatchers.Main + CoroutineExceptionHandler { _, _ -> restartApp() }) {
            authPresenter.resetAuthData(false, true)

            restartApp()
        }
    }

    /**
     * Closes any open dialog, stores the theme, updates the subtitle, then applies it;
     * restartActivity tells the calling screen to restart itself.
     */
    private fun applyTheme() {
        hideDialog()
        ThemeHandler.getInstance().setTheme(pickedTheme)
        themeValue?.text = pickedTheme.getLabel(this)
        ThemeHandler.getInstance().applyTheme(pickedTheme)
        restartActivity = true
    }

    override fun setViewListeners() {
        super.setViewListeners()

        languageRow?.setOnClickListener(LanguageClickListener())

        restartCheckBox?.setOnCheckedChangeListener(CheckedChangeListener())

        cityRow?.setOnClickListener(CityClickListener())

        binding.rlDebug.setOnClickListener { DebugActivity.start(this@PreferencesActivity) }

        themeRow?.setOnClickListener(ThemeClickListener())
    }

    override fun initViews() {
        super.initViews()

        // If the view with that id is not a Toolbar, toolbar becomes null and the action bar calls
        // below do nothing.
        val toolbarView = findViewById<View>(R.id.tool_bar)
        toolbar = if (toolbarView is Toolbar) toolbarView else null

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.back_button)
        supportActionBar?.setHomeActionContentDescription(R.string.back)
        supportActionBar?.setTitle(R.string.Preferences)

        setProgressBar(binding.loader?.progressBar)

        cityRow = binding.regionPanel
        cityValue = binding.regionSubtitle

        languageRow = binding.languagePicker
        languageAdapter = LanguageAdapter(
            this,
            settingsInteractor.getSettings().map { it.name }
        )
        languageValue = binding.languageSubtitle

        restartCheckBox = binding.locationCheckbox

        ViewUtils.setVisible(binding.rlDebug, AppConfig.getInstance().isDebugMode)

        themeRow = binding.darkThemePanel
        themeValue = binding.darkThemeSubtitle

        if (!AppConfig.getInstance().isDebugMode) ViewUtils.hide(binding.rlDebug)

        FontManager.applyRegularTo(
            binding.regionTitle,
            binding.languageTitle,
        )
        FontManager.applyRegularTo(
            cityValue,
            languageValue,
            themeValue,
            binding.tvDebugTitle,
        )
        FontManager.applyMediumTo(restartCheckBox)
    }

    /**
     * Only dialog 4, the language confirmation, is handled here; other ids go to the superclass
     * alone.
     */
    override fun onButtonDismissed(dialogId: Int) {
        super.onButtonDismissed(dialogId)
        if (dialogId == 4) {
            var isNeedInstallLanguage = false
            // Created on first confirmation and reused afterwards, so onDestroy can unregister the
            // same instance.
            if (splitInstallManager == null) splitInstallManager = SplitInstallManagerFactory.create(this)
            splitInstallManager?.let { installer ->
                val installedModules = installer.installedLanguages
                installedModules?.let {
                    // If installedLanguages is null, isNeedInstallLanguage stays false and the
                    // language is applied without a download.
                    isNeedInstallLanguage = !it.contains(selectedLanguage?.languageCode);
                }
            }
            val language = selectedLanguage
            // Russian never triggers a download, and a null selection falls through to
            // applyLanguage.
            if (isNeedInstallLanguage && selectedLanguage != Locale2.RUSSIAN && language != null) {
                val request = SplitInstallRequest.newBuilder()
                    .addLanguage(Locale.forLanguageTag(language.languageCode))
                    .build()

                // Unregistering first keeps repeated confirmations from registering this activity
                // twice as a listener.
                splitInstallManager?.unregisterListener(this)
                splitInstallManager?.registerListener(this)
                splitInstallManager?.startInstall(request)
                    ?.addOnSuccessListener {
                        // Success here means only that the install session started; completion or
                        // failure is reported later through onStateUpdate.
                        showLoader(getString(R.string.loadingData))
                    }
                    ?.addOnFailureListener {
                        hideProgressBar()
                        showSnackWithDefaults(getString(R.string.ProgramErrorMsg), 0)
                    }
            } else applyLanguage()
        }
    }

    /**
     * On cancel, the subtitle is reset to the saved language, not the one just picked; the click
     * listener is removed while the text changes and is attached again afterwards.
     */
    override fun onCancelled(dialogId: Int) {
        super.onCancelled(dialogId)
        if (dialogId == 4) {
            languageRow?.setOnClickListener(null)
            val language = selectedLanguageIndex
            if (language >= 0 && language < (languageAdapter?.count ?: 0)) {
                languageValue?.text = languageAdapter?.getItem(language)
                languageValue?.let { ViewUtils.show(it) }
            } else {
                languageValue?.let { ViewUtils.hide(it) }
            }
            languageRow?.setOnClickListener(LanguageClickListener())
        }
    }

    /**
     * Dialog ids match those passed to LanguageDialogFragment.newInstance by the two click
     * listeners.
     */
    override fun onVariantChosen(which: Int, dialogId: Int) {
        when (dialogId) {
            // language picker
            5 -> {
                preferencesActivityAnalytics.trackLanguageChange()
                onLanguagePicked(which)
            }
            // theme picker
            6 -> onThemePicked(which)
            else -> {}
        }
    }

    override fun attachToHost() {
        super.attachToHost()
        hostConnection?.injectPreferences(this)
    }

    /**
     * Runs from onCreate and again from each onResume, so values changed on other screens are
     * shown when the user returns.
     */
    override fun onDisplay() {
        super.onDisplay()

        restartCheckBox?.isChecked = mPrefs.locationEnabled

        val language = selectedLanguageIndex
        if (language >= 0 && language < (languageAdapter?.count ?: 0)) {
            languageValue?.text = languageAdapter?.getItem(language)
            languageValue?.let { ViewUtils.show(it) }
        } else {
            languageValue?.let { ViewUtils.hide(it) }
        }

        cityName

        if (AppUtils.isSystemThemeAvailable()) {
            binding.darkThemePanel.visibility = View.VISIBLE
            themeValue?.text = ThemeHandler.getInstance().theme.getLabel(this)
        }

        if (ViewUtils.isVisible(binding.rlDebug)) {
            // A count of 0 counts as no overrides. For example, a count of 3 shows "3" and 12
            // shows "9+". The let returns Unit when a count is shown, so null means the badge must
            // be hidden.
            val maybeSettingsCount = debugManagerWrapper.getDebugPreferences()?.overriddenSettingsCount
                ?.takeIf { count -> count.toInt() != 0 }
                ?.let { count ->
                    val intCount = count.toInt()
                    binding.tvDebugCount?.text = if (intCount <= 9) intCount.toString() else "9+"
                    ViewUtils.show(binding.flDebugCount)
                }
            if (maybeSettingsCount == null) ViewUtils.hide(binding.flDebugCount)
        } else {
            ViewUtils.hide(binding.flDebugCount)
        }
    }

    /**
     * Sends restartActivity back with RESULT_OK every time, whether the user leaves by the back
     * key or by the toolbar home button.
     */
    override fun onBackPressed() {
        val result = Intent()
        result.putExtra("restart_activity", restartActivity)
        setResult(RESULT_OK, result)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PreferencesBinding.inflate(layoutInflater)

        // Stops setup if the layout could not be set, so none of the view setup below runs.
        if (!setContentViewSafely(binding.root)) return

        // Used to open the city list; when it returns RESULT_OK, the region subtitle is refreshed
        // and RESULT_OK is passed on to this screen's caller.
        activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            if (result.resultCode == RESULT_OK) {
                cityName
                setResult(RESULT_OK)
            }
        }
        // false on a fresh start; after recreation it keeps a theme change made before it.
        restartActivity = savedInstanceState != null && savedInstanceState.getBoolean("restart_activity")
        initViews()
        setViewListeners()
        onDisplay()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("restart_activity", restartActivity == true)
    }

    /**
     * Unregisters the result launcher and the split install listener so neither calls back into a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (activityLauncher != null) activityLauncher?.unregister()
        splitInstallManager?.unregisterListener(this)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        onDisplay()
    }

    /**
     * INSTALLED leads to applyLanguage, which restarts the app. CANCELED and FAILED hide progress
     * and show an error. Each of these outcomes unregisters the listener; other statuses are
     * ignored.
     */
    override fun onStateUpdate(splitInstallSessionState: SplitInstallSessionState) {
        if (splitInstallSessionState.status() == SplitInstallSessionStatus.INSTALLED) {
            applyLanguage()
            splitInstallManager?.unregisterListener(this)
        }

        if (splitInstallSessionState.status() == SplitInstallSessionStatus.CANCELED ||
            splitInstallSessionState.status() == SplitInstallSessionStatus.FAILED) {
            hideProgressBar()
            showSnackWithDefaults(
                getString(R.string.ProgramErrorMsg),
                0
            )
            splitInstallManager?.unregisterListener(this)
        }
    }

    /**
     * Lists the same names as languageAdapter and preselects the saved language; runCatching drops
     * any failure to build or show the dialog.
     */
    private inner class LanguageClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            preferencesActivityAnalytics.trackLanguageOpen()
            runCatching {
                val dialog = LanguageDialogFragment.newInstance(
                    ArrayList(settingsInteractor.getSettings().map { it.name }),
                    selectedLanguageIndex,
                    true,
                    5,
                    this@PreferencesActivity
                )
                val fm = supportFragmentManager
                dialog.show(fm, "languageDialogTag") // the confirmation opens under dialogTag() while this one still closes
            }
        }
    }

    /**
     * Writes the new state straight to preferences and reports it to analytics; onDisplay reads it
     * back into the checkbox.
     */
    private inner class CheckedChangeListener : CompoundButton.OnCheckedChangeListener {
        override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
            removeDismissedDialogId(3002)
            mPrefs.locationEnabled = isChecked
            preferencesActivityAnalytics.trackGeoChange(isChecked)
        }
    }

    private inner class CityClickListener: View.OnClickListener {
        override fun onClick(v: View) {
            preferencesActivityAnalytics.trackRegionOpen()
            hideDialog()
            activityLauncher?.launch(Intent(this@PreferencesActivity, CitiesActivity::class.java))
        }
    }

    /**
     * Reuses LanguageDialogFragment as the theme picker, with dialog id 6 and false as its third
     * argument, unlike the language picker.
     */
    private inner class ThemeClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            runCatching {
                val themes = Theme.getAll()
                val themeNames = themes.map { theme -> getString(theme.name) }
                val dialog = LanguageDialogFragment.newInstance(
                    ArrayList(themeNames),
                    selectedThemeIndex,
                    false,
                    6,
                    this@PreferencesActivity
                )
                val fm = supportFragmentManager
                dialog.show(fm, dialogTag())
            }
        }
    }

    companion object
}
