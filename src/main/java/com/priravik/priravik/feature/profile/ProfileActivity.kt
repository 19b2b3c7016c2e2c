/*
 * Hosts the profile screens by swapping two fragments in one container: a profile field editor and
 * an emergency contacts list. Each fragment reports back through a listener that changes the
 * activity's menu and logout flags. The injected presenter drives the flow: onCreate and
 * onNewIntent call onRetry, and the presenter answers through the ProfileView methods such as
 * showProfileFragment, showLogoutDialog, openLoginActivity and setLoading. Logout clicks go to
 * presenter.onClearSelection, and the confirmation dialog from showLogoutDialog is matched by tag
 * 100 in the dismissal callbacks. Analytics events are sent on open, on menu clicks, on dialog
 * outcomes and on destroy.
 */
package com.priravik.priravik.feature.profile

import android.content.Intent
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import app.contacts.EmergencyContactsFragment
import app.di.ProfileActivityInjector
import app.di2.ProfileModule
import app.main.ReadyCheck
import app.profile.GenderDialogListener
import app.profile.ProfileFieldsFragment
import app.profile.ProfileView
import app.ui.binding.ActivityProfileBinding
import app.ui2.ContextUtils
import analytics.events.ProfileEvents
import com.priravik.base.R
import com.priravik.priravik.feature.login.LoginActivity
import feature.core.BaseActivity2
import javax.inject.Inject

class ProfileActivity : BaseActivity2(), ProfileView {
    @Inject
    @Suppress("MemberVisibilityCanBePrivate")
    protected lateinit var presenter: GenderDialogListener

    @Inject
    protected lateinit var profileAnalytics: ProfileEvents

    /**
     * Holds the injector built from the host in attachToHost; it stays null when there is no host
     * connection.
     */
    private var listenerRegistration: ProfileActivityInjector? = null

    // when set, the logout menu item does not reach the presenter
    private var logoutEnabled = false
    /**
     * True while the emergency contacts screen is shown, and then onCreateOptionsMenu inflates no
     * menu.
     */
    private var menuHidden = false
    private lateinit var binding: ActivityProfileBinding

    /**
     * presenter and profileAnalytics are lateinit and this inject call fills them; with no
     * hostConnection this method injects nothing, and their first use would throw.
     */
    override fun attachToHost() {
        super.attachToHost()
        listenerRegistration = hostConnection?.createProfileInjector(ProfileModule(this))
        listenerRegistration?.inject(this)
    }

    /**
     * Reads views from binding, so it must run after onCreate has inflated it, which is why
     * onCreate calls it only after setContentViewSafely succeeds.
     */
    override fun initViews() {
        super.initViews()
        setToolbar(binding.toolbar.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayShowHomeEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.drawable.back_button)
            it.setHomeActionContentDescription(R.string.back)
        }
        setProgressBar(binding.loader.progressBar)
        progressBar?.setLoaderBackgroundBlur(false)
        progressBar?.z
    }

    @Suppress("SpellCheckingInspection")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        // If the content view cannot be set, setup stops here and the activity does not finish
        // itself.
        if (!setContentViewSafely(binding.root)) {
            return
        }
        // Unauthorized users leave before any analytics or presenter call is made.
        if (!authPresenter.isAuthorized()) {
            finish()
            return
        }
        profileAnalytics.trackProfileOpen("menu")

        initViews()
        presenter.onRetry()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent lets showProfileFragment read the new intent's data uri when
        // the presenter reloads.
        setIntent(intent)
        presenter.onRetry()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else if (itemId == R.id.logout) {
            profileAnalytics.trackLogOutClick()
            // While logoutEnabled is true, the click is still tracked but the presenter is not
            // told.
            if (!logoutEnabled) {
                presenter.onClearSelection()
            }
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        // With no menu, returning false means nothing is shown.
        menu ?: return false

        super.onPrepareOptionsMenu(menu)
        // BlendModeColorFilter exists only from API 29; older versions tint the logout icon with
        // the PorterDuff SRC_IN filter in the same theme colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            menu.findItem(R.id.logout)?.icon?.colorFilter = BlendModeColorFilter(
                ContextUtils.resolveThemeAttribute(
                    this,
                    R.attr.ActionBarMenuItemColor
                ), BlendMode.SRC_IN
            )
        } else {
            menu.findItem(R.id.logout)?.icon?.setColorFilter(
                ContextUtils.resolveThemeAttribute(
                    this,
                    R.attr.ActionBarMenuItemColor
                ), PorterDuff.Mode.SRC_IN
            )
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        if (!menuHidden) {
            menuInflater.inflate(R.menu.menu_profile, menu)
        }
        return true
    }

    override fun onBackPressed() {
        // Back is ignored while the current fragment reports it is not available, or while the
        // presenter has a pending action; otherwise normal back handling runs.
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        if (fragment is ReadyCheck && !fragment.isAvailable()) {
            return
        }

        if (presenter.hasPendingAction()) {
            return
        }

        super.onBackPressed()
    }

    override fun showProfileFragment(slideAnimation: Boolean) {
        // The uri is read once here and cleared at the end, so a later call, for example from the
        // emergency screen's onClose, builds the fragment without it.
        val data: Uri? = intent?.data
        // Any exception from building or committing the transaction is swallowed, and the current
        // fragment stays in place.
        runCatching {
            supportActionBar?.setTitle(R.string.profile)
            supportFragmentManager.beginTransaction().apply {
                if (slideAnimation) {
                    setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right)
                }
                replace(
                    R.id.fragment_container,
                    ProfileFieldsFragment.newInstance(
                        uri = data,
                        listener = object : ProfileFieldsFragment.Listener {
                            override fun onSuccess() {}

                            override fun onLoading(loading: Boolean) {
                                // Here logoutEnabled follows the fragment's loading state, so
                                // logout clicks are not passed on while it loads.
                                logoutEnabled = loading
                            }

                            override fun onDone() {
                                // Passing true hides the options menu while emergency contacts are
                                // shown.
                                setMenuVisibility(true)
                                showEmergencyPhones()
                            }

                            override fun onCancel() {
                                finish()
                            }
                        })
                ).commit()
            }
        }
        intent?.data = null
    }

    fun showEmergencyPhones() {
        runCatching {
            supportActionBar?.setTitle(R.string.emergency_phones)
            supportFragmentManager.beginTransaction().apply {
                setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
                replace(
                    R.id.fragment_container,
                    EmergencyContactsFragment.newInstance(
                        object : EmergencyContactsFragment.Callbacks {
                            override fun onClose() {
                                // Shows the menu again, then slides back to the profile fields.
                                setMenuVisibility(false)
                                showProfileFragment(true)
                            }

                            override fun onLoadingChanged(loading: Boolean) {
                                // Here the flag is set to the inverse of the loading state.
                                logoutEnabled = !loading
                            }
                        })
                ).commit()
            }
        }
    }

    override fun showLogoutError() {
        finish()
    }

    override fun showLogoutDialog() {
        // Tag 100 identifies this dialog in onDismissed, onButtonDismissed and onNegativeClicked.
        showDialogWithResIds(
            this,
            0,
            R.string.ForgetPhoneNumber,
            true,
            R.string.Yes,
            R.string.No,
            0,
            100
        )
    }

    override fun onDismissed(tag: Int) {
        super.onDismissed(tag)
        if (tag == 100) {
            profileAnalytics.trackProfileDialogDismiss("logout")
        }
    }

    override fun onButtonDismissed(tag: Int) {
        super.onButtonDismissed(tag)
        if (tag == 100) {
            profileAnalytics.trackProfileDialog("logout", true)
            // Of the three callbacks for tag 100, only this one passes the confirmation on to the
            // presenter; the other two only record analytics.
            presenter.onDismissRequested()
        }
    }

    override fun onNegativeClicked(tag: Int) {
        super.onNegativeClicked(tag)
        if (tag == 100) {
            profileAnalytics.trackProfileDialog("logout", false)
        }
    }

    override fun openLoginActivity(clearTop: Boolean) {
        showLoader(null)

        // With clearTop, NEW_TASK plus CLEAR_TASK makes the login screen the only activity in a
        // fresh task; otherwise null is passed as the flags. The loader shown just before is not
        // hidden here.
        LoginActivity.startIntent(
            this,
            LoginActivity.createIntent(
                this,
                if (clearTop) Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK else null
            )
        )
    }

    override fun setLoading(value: Boolean) {
        if (value) {
            showLoader(null)
        } else {
            hideProgressBar()
        }
    }

    override fun onDestroy() {
        profileAnalytics.trackProfileClose()
        super.onDestroy()
    }

    /**
     * Passing true removes the menu; invalidateOptionsMenu makes the system call
     * onCreateOptionsMenu again so the change appears.
     */
    private fun setMenuVisibility(isHidden: Boolean) {
        menuHidden = isHidden
        invalidateOptionsMenu()
    }

    companion object
}
