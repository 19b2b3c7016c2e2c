/*
 * Shows a profile fields fragment for a list of required fields passed in the launch extras, and
 * keeps the user there until the fragment finishes. createIntent copies the caller's bundle into
 * the intent, and onCreate reads the list under REQUIRED_FIELDS_EXTRA and either shows the
 * fragment or finishes. Back presses are ignored, so the fragment's success or cancel callback is
 * the only exit in this class, and both record a close event before finishing.
 */
package com.priravik.priravik.feature.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.RequiredProfileActivityInjector
import app.di2.RequiredProfileModule
import app.profile.ProfileFieldsFragment
import app.ui.binding.ActivityProfileBinding
import app.ui2.ContextUtils
import analytics.events.ProfileEvents
import com.priravik.base.R
import com.priravik.priravik.struct.RequiredProfileField
import feature.core.BaseActivity2
import javax.inject.Inject

class RequiredProfileActivity : BaseActivity2() {

    @Inject
    protected lateinit var profileAnalytics: ProfileEvents

    private lateinit var binding: ActivityProfileBinding
    private var listenerRegistration: RequiredProfileActivityInjector? = null

    /**
     * profileAnalytics is filled only by this inject call; with no hostConnection it stays unset,
     * and showRequiredFields would throw on its first use.
     */
    override fun attachToHost() {
        super.attachToHost()
        listenerRegistration =
            hostConnection?.createRequiredProfileInjector(RequiredProfileModule(this))
        listenerRegistration?.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityProfileBinding.inflate(layoutInflater)
        if (!setContentViewSafely(binding.root)) {
            return
        }
        setToolbar(binding.toolbar.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            // Left and right padding come from ContextUtils.dpToPx with 16; top and bottom padding
            // are zero.
            toolbar?.setPadding(
                ContextUtils.dpToPx(this, 16),
                0,
                ContextUtils.dpToPx(this, 16),
                0
            )
            it.setDisplayShowHomeEnabled(false)
            it.setDisplayHomeAsUpEnabled(true)
            it.setTitle(R.string.profile)
        }

        // The field list is read from the launch extras. With no extras, or with no field list
        // under REQUIRED_FIELDS_EXTRA, the activity finishes at once.
        val bundle: Bundle? = intent.extras
        // The also block hands the list to showRequiredFields and returns it unchanged, so the
        // null check is true only when the bundle or the list is missing.
        if (bundle?.getParcelableArrayList<RequiredProfileField>(REQUIRED_FIELDS_EXTRA)?.also {
                showRequiredFields(it)
            } == null) {
            finish()
        }
    }

    private fun showRequiredFields(list: java.util.ArrayList<RequiredProfileField>) {
        profileAnalytics.trackProfileOpen("required")
        // Any exception from building or committing the transaction is swallowed, and the activity
        // stays open.
        runCatching {
            supportFragmentManager.beginTransaction().apply {
                replace(
                    R.id.fragment_container,
                    ProfileFieldsFragment.newInstance(
                        list,
                        resetProfile = true,
                        useDataFromHello = true,
                        listener = object : ProfileFieldsFragment.Listener {
                            // Success is handled exactly like cancel: a close event is recorded,
                            // then the activity finishes.
                            override fun onSuccess() {
                                onCancel()
                            }

                            override fun onDone() {}

                            override fun onCancel() {
                                profileAnalytics.trackProfileClose()
                                finish()
                            }

                            override fun onLoading(loading: Boolean) {}
                        })
                ).commit()
            }
        }
    }

    /**
     * The empty body never reaches super, so the back button cannot close this activity.
     */
    override fun onBackPressed() {
    }

    companion object {
        private const val REQUIRED_FIELDS_EXTRA = "required_fields_extra"

        /**
         * The given extras are copied as they are, and null adds nothing; in that case onCreate
         * finds no field list and finishes.
         */
        fun createIntent(context: Context, extras: Bundle?): Intent {
            return Intent(context, RequiredProfileActivity::class.java).apply {
                if (extras != null) {
                    putExtras(extras)
                }
            }
        }
    }
}
