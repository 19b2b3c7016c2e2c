/*
 * Hosts the wallet creation navigation flow and serves as a host for its fragments. Through
 * LoginHost it lets them set the toolbar title and the shadow alpha. Through ProgressHostActivity
 * it lets them show or hide a loader overlay. A destination listener shows or hides the logo
 * depending on the current step. The back button works only when the visible fragment reports
 * through ReadyCheck that it is available.
 */
package com.priravik.priravik.feature.calsavo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.CreateCalsavoWalletBinding
import app.wear.hide
import app.wear.show
import app.wear.unboxBoolean
import app.main.ReadyCheck
import com.priravik.base.R
import feature.core.BaseActivity2
import host.LoginHost
import host.ProgressHostActivity

class CreateCalsavoWalletActivity : BaseActivity2(), LoginHost, ProgressHostActivity {

    private lateinit var binding : CreateCalsavoWalletBinding

    /**
     * Fragments call this through LoginHost to fade the toolbar shadow.
     */
    override fun setToolbarAlpha(alpha: Float) {
        binding.vToolbarShadow.alpha = alpha
    }

    override fun getToolbarHeight(): Int {
        // Returns 0 when there is no toolbar or it has not been measured yet.
        return toolbar?.measuredHeight ?: 0
    }

    override fun setToolbarTitle(title: CharSequence?) {
        toolbar?.title = title
    }

    override fun hideProgress() {
        // The loader sits inside an included layout. Showing, hiding and getProgressView all use
        // this same view.
        binding.loader.loader.hide(this)
    }

    /**
     * The message and the cancellable flag are passed straight to the loader.
     */
    override fun showProgress(message: String?, cancellable: Boolean) {
        binding.loader.loader.show(this, message, cancellable)
    }

    override fun getProgressView(): View {
        return binding.loader.loader
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CreateCalsavoWalletBinding.inflate(layoutInflater)
        // If the content view cannot be set, the rest of setup is skipped, so the toolbar and the
        // listener are not installed.
        if(!setContentViewSafely(binding.root)) {
            return
        }

        setContentReady(false)

        setToolbar(binding.vToolbar)
        toolbar?.apply {
            setNavigationIcon(R.drawable.back_button)
            setNavigationContentDescription(R.string.back)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        // The logo is hidden on the personal info step and shown on the code confirmation step
        (supportFragmentManager.findFragmentById(R.id.vFragmentContainer) as? NavHostFragment)?.navController?.apply {
            // Any other destination leaves the logo as it was, so the last step's setting stays in
            // place.
            addOnDestinationChangedListener{ _, destination, _ ->
                if(destination.id == R.id.personalInfo) {
                    binding.logo.hide()
                } else if (destination.id == R.id.confirmCode) {
                    binding.logo.show()
                }
            }
        }

    }

    // Leaves the screen only when the visible fragment allows it
    override fun onBackPressed() {
        // Only the first child of the nav host's fragment manager is checked, which is the visible
        // destination.
        val currentFragment = (supportFragmentManager.findFragmentById(R.id.vFragmentContainer)?.childFragmentManager?.fragments?.getOrNull(0) as? ReadyCheck)?.isAvailable().unboxBoolean()
        if(currentFragment) {
            super.onBackPressed()
        }
    }

    companion object {

        /**
         * Returns null when the context is null. No extras are attached to the intent.
         */
        fun createIntent(context: Context?): Intent? {
            return if (context != null) {
                Intent(context, CreateCalsavoWalletActivity::class.java)
            } else {
                null
            }
        }

    }


}
