/*
 * Shows an identity confirmation screen whose texts and buttons depend on an IdentityRequirements
 * parcelable carried in the starting Intent. attachToHost injects the tracker, which must be set
 * before onCreate or any result callback reads it. One button opens the CPF screen and the other
 * opens a web view. Each screen reports back through its own result launcher, which on RESULT_OK
 * forwards the child's extras as this activity's result and finishes. Scrolling the content also
 * drives the toolbar shadow's alpha.
 */
package com.priravik.priravik.feature.cpf

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.di.ConfirmIdentityActivityInjector
import app.di2.ActivityModule
import app.ui.binding.ConfirmIdentityBinding
import app.wear.ViewUtils
import utils.unboxBoolean
import analytics.events.IdentityTracker
import com.priravik.base.R
import com.priravik.priravik.feature.other.web.WebViewActivity
import com.priravik.priravik.struct.IdentityRequirements
import feature.core.BaseActivity2
import app.ui3.FontManager
import javax.inject.Inject

class ConfirmIdentityActivity : BaseActivity2() {

    private lateinit var binding: ConfirmIdentityBinding
    private var router: ConfirmIdentityActivityInjector? = null

    @Inject
    lateinit var analytics: IdentityTracker

    companion object {

        private const val EXTRA_IDENTITY_REQUIREMENTS = "extraIdentityRequirements"

        /**
         * Returns null when either argument is null, so callers must handle a missing Intent
         * instead of starting the activity.
         */
        fun createIntent(context: Context?, identityRequirements: IdentityRequirements?): Intent? {
            if (context != null && identityRequirements != null) {
                val i = Intent(context, ConfirmIdentityActivity::class.java)
                i.putExtra(EXTRA_IDENTITY_REQUIREMENTS, identityRequirements)
                return i
            }
            return null
        }
    }

    /**
     * Registered as a field initializer so the launcher exists before the activity reaches
     * STARTED, which the Activity Result API requires.
     */
    private var cpfLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            analytics.onProfileConfirmed()
            val data = Intent()
            it.data?.let { data.putExtras(it) }
            setResult(Activity.RESULT_OK, data)
            finish()
        } else if (it.data?.getBooleanExtra("extraSkipClicked", false) == true) {
            finish()
        }
    }

    /**
     * Unlike the CPF launcher, any non-OK result from the web view keeps this screen open.
     */
    private var webViewLauncher: ActivityResultLauncher<Intent>? = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            analytics.onProfileConfirmed()
            val data = Intent()
            it.data?.let { data.putExtras(it) }
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }

    override fun attachToHost() {
        super.attachToHost()
        router = hostConnection?.createConfirmIdentityInjector(ActivityModule())
        router?.inject(this)
    }

    override fun onBackPressed() {
        analytics.onConfirmClose()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ConfirmIdentityBinding.inflate(layoutInflater)
        // When the content view cannot be set, the rest of setup is skipped, so no listeners are
        // bound and no requirements are shown.
        if (!setContentViewSafely(binding.root)) return

        setContentReady(false)
        analytics.onConfirmChoose()
        setToolbar(binding.toolbar)
        getToolbar()?.setNavigationIcon(R.drawable.back_button)
        getToolbar()?.setNavigationContentDescription(R.string.back)
        getToolbar()?.setNavigationOnClickListener { onNavigationClicked(it) }
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener {
            updateToolbarAlpha()
        }

        bindRequirements(getIdentityRequirements())
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both launchers are nullable fields, so the safe calls also cover a launcher that was
        // never assigned.
        cpfLauncher?.unregister()
        webViewLauncher?.unregister()
    }

    private fun getIdentityRequirements(): IdentityRequirements? {
        return intent?.getParcelableExtra(EXTRA_IDENTITY_REQUIREMENTS)
    }

    private fun onNavigationClicked(v: View) {
        onBackPressed()
    }

    // Fades the toolbar shadow in while the content scrolls under the toolbar
    private fun updateToolbarAlpha() {
        // An unmeasured toolbar gives 0. In that case scrollY < 0 is false for a normal scroll, so
        // alpha becomes 1 and the code never divides by zero.
        val toolbarHeight = getToolbar()?.measuredHeight ?: 0

        // With a 100 px toolbar and scrollY 40, alpha is 0.4. From scrollY 100 onward it stays at
        // 1.
        val alpha = if (binding.scrollView.scrollY < toolbarHeight) {
            binding.scrollView.scrollY / toolbarHeight.toFloat()
        } else {
            1f
        }

        binding.toolbarShadow.alpha = alpha
    }

    private fun bindRequirements(identityRequirements: IdentityRequirements?) {

        // Both buttons appear only when both the bank card and the identity card flags unbox to
        // true. A null requirements object, or either flag false, hides both buttons and shows the
        // default title and description.
        if (identityRequirements != null && identityRequirements.bankCardRequired.unboxBoolean() && identityRequirements.identityCardRequired.unboxBoolean()) {
            // When skipping is allowed, the CPF button is labeled Skip but still runs
            // onConfirmClicked. That method passes the same allow-skip flag on to CPFActivity.
            if (identityRequirements.allowSkipRequiredInfo.unboxBoolean()) {
                binding.title.setText(R.string.ConfirmIdentityViaCard)
                binding.description.setText(R.string.ConfirmIdentityViaCardDescription)
                binding.addCpfButton.setText(R.string.Skip)
            } else {
                binding.title.setText(R.string.ConfirmIdentity)
                binding.description.setText(R.string.ConfirmIdentityDescription)
                binding.addCpfButton.setText(R.string.AddCpf)
            }
            binding.addCpfButton.setOnClickListener { onConfirmClicked(identityRequirements, it) }
            // Despite the handler's name, this button opens the web view through webViewLauncher.
            binding.addBankCardButton.setOnClickListener { onSkipClicked(it) }
            ViewUtils.show(binding.addCpfButton)
            ViewUtils.show(binding.addBankCardButton)
        } else {
            binding.title.setText(R.string.ConfirmIdentity)
            binding.description.setText(R.string.ConfirmIdentityDescription)
            ViewUtils.hide(binding.addCpfButton)
            ViewUtils.hide(binding.addBankCardButton)
        }

        FontManager.applyBoldTo(binding.title)
        FontManager.applyRegularTo(binding.description)
    }

    private fun onConfirmClicked(identityRequirements: IdentityRequirements, v: View) {
        analytics.onConfirmChooseShown(identityRequirements)
        // The CPF screen's outcome comes back to the cpfLauncher callback, which decides whether
        // this screen finishes.
        cpfLauncher?.launch(CPFActivity.createIntent(this, identityRequirements.allowSkipRequiredInfo.unboxBoolean()))
    }

    private fun onSkipClicked(v: View) {
        analytics.onCardChoose()
        webViewLauncher?.launch(Intent(this, WebViewActivity::class.java))
    }
}
