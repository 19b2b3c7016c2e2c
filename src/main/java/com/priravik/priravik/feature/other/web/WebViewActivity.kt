/*
 * Hosts one web fragment in a container and swaps in a fresh one, built from the incoming intent,
 * on creation and on every new intent. The fragment drives closing through the callback methods:
 * it can pass a result and an optional message, which is shown as a snackbar before the activity
 * finishes, or it can close the whole app. Back presses are dropped while a fragment that
 * implements ReadyCheck reports it is not available.
 */
package com.priravik.priravik.feature.other.web

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import com.priravik.base.R
import app.main.ReadyCheck
import app.ui.binding.WebViewBinding
import app.ui2.SnackbarFactory
import feature.core.BaseActivity2
import com.priravik.priravik.struct.LinkItem

class WebViewActivity: BaseActivity2(), WebViewFragment.Callback {
    private lateinit var binding: WebViewBinding

    private fun showWebFragment(intent: Intent) {
        try {
            supportFragmentManager.beginTransaction().apply {
                val fragment = WebViewFragment.newInstance(intent, html = true)
                replace(R.id.fragment_container, fragment)
                commit()
            }
        } catch (e: Throwable) {
            Toast.makeText(applicationContext, getString(R.string.ProgramErrorMsg), Toast.LENGTH_SHORT).show()
            finish()
        }
    }

    override fun closeWebView(resultCode: Int?, data: Intent?) {
        // Only a non-null "message" extra produces a snackbar; a null data intent skips both the
        // snackbar and the extra lookup.
        data?.getStringExtra("message")?.let {
            showSnackbar(it)
        }
        // A null resultCode leaves whatever result was set earlier untouched.
        resultCode?.let { setResult(it, data) }
        finish() // обязательно должно стоять после setResult и showSnackbar!!!
    }

    override fun createSnackbar(text: String, duration: Int): Snackbar? {
        // When the factory returns null, the base activity's snackbar is used.
        return SnackbarFactory.show(binding.fragmentContainer, text, duration) ?: super.createSnackbar(text, duration)
    }

    override fun openLink(linkItem: LinkItem) = super<BaseActivity2>.openLink(linkItem)

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
        // the current fragment may veto leaving the screen
        if (fragment is ReadyCheck && !fragment.isAvailable()) {
            return
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        val layout = binding.root
        // If the layout cannot be set, no fragment is attached.
        if(!setContentViewSafely(layout))
            return
        showWebFragment(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the fragment discards the state of the page that was showing.
        showWebFragment(intent)
    }

    override fun closeApp() {
        // Finishes this activity and the activities below it in the task that share its affinity.
        ActivityCompat.finishAffinity(this)
    }
}
