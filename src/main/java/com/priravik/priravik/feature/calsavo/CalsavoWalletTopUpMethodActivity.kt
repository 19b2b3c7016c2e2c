/*
 * Shows one top-up method in a navigation graph, using the method that createIntent puts in the
 * intent. If there is no method or it has no types, the activity finishes without setting a graph.
 * Otherwise the graph starts at the types list when there are several types, and at the type info
 * when there is only one. The hosted fragments use the LoginHost methods to drive the toolbar. The
 * back button works only when the visible fragment reports that it is ready.
 */
package com.priravik.priravik.feature.calsavo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.TopUpMethodBinding
import app.wear.unboxBoolean
import com.priravik.base.R
import com.priravik.priravik.struct.CalsavoTopUpMethod
import feature.core.BaseActivity2
import host.LoginHost
import app.main.ReadyCheck

class CalsavoWalletTopUpMethodActivity : BaseActivity2(), LoginHost {

    private lateinit var binding : TopUpMethodBinding

    /**
     * Fragments call this through LoginHost. The type info fragment uses it to fade the shadow in
     * as its content scrolls.
     */
    override fun setToolbarAlpha(alpha: Float) {
        binding.toolbarShadow.alpha = alpha
    }

    override fun getToolbarHeight(): Int {
        // Returns 0 when there is no toolbar or it has not been measured yet. Callers must handle
        // a zero height.
        return toolbar?.measuredHeight ?: 0
    }

    override fun setToolbarTitle(title: CharSequence?) {
        toolbar?.title = title
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = TopUpMethodBinding.inflate(layoutInflater)
        // If the content view cannot be set, the rest of setup is skipped.
        if(!setContentViewSafely(binding.root)) {
            return
        }

        setContentReady(false)

        setToolbar(binding.toolbar)
        toolbar?.apply {
            setNavigationIcon(R.drawable.back_button)
            setNavigationContentDescription(R.string.back)
            setNavigationOnClickListener {
                onBackPressed()
            }
        }

        var isStartDestinationAssigned = false

        (supportFragmentManager.findFragmentById(R.id.vFragmentContainer) as? NavHostFragment)?.navController?.apply {
            // This reads the extra that createIntent stores under the same key.
            val method = intent?.getParcelableExtra<CalsavoTopUpMethod?>("extraMethod")
            if (method != null && !method.types.isNullOrEmpty()) {
                val navGraph = navInflater.inflate(R.navigation.calsavo_wallet_top_up_method_nav_graph)
                // Several types start with the list, a single type opens its info directly
                navGraph.setStartDestination(
                    if ((method.types?.size ?: 0) > 1) {
                        R.id.typesList
                    } else {
                        R.id.typeInfo
                    }
                )
                // The full extras go to the graph as start arguments. They include "extraType",
                // which the type info fragment reads through navArgs.
                setGraph(navGraph, intent?.extras)
                isStartDestinationAssigned = true
            }

        }

        // This also covers a missing NavHostFragment, because the flag is then never set.
        if(!isStartDestinationAssigned) {
            finish()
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
         * Returns null when the context is null. "extraType" holds the first type, or null when
         * the type list is empty.
         */
        fun createIntent(context: Context?, method: CalsavoTopUpMethod): Intent? {
            return if (context != null) {
                Intent(context, CalsavoWalletTopUpMethodActivity::class.java).apply {
                    putExtra("extraMethod", method)
                    putExtra("extraType", method.types?.firstOrNull())
                }
            } else {
                null
            }
        }

    }


}
