/*
 * Adds host names carried by a link's hosts query parameter. Unless the link has a silent
 * parameter, it then clears auth data and restarts the app. An authorized user is asked to confirm
 * first: dismissing the dialog through its button applies the hosts, while a negative click or any
 * other dismissal just finishes. start builds such a link and launches this activity.
 */
package com.priravik.priravik.utils.applinks

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import app.config2.AppConfig
import com.priravik.base.R
import feature.core.BaseActivity2
import kotlinx.coroutines.launch

class HostsActivity : BaseActivity2() {

    private fun processHosts(silent: Boolean = false) {
        intent.data?.also {uri ->
            uri.getQueryParameter("hosts")?.also {
                // The decoded value is split on commas, and toSet drops duplicate hosts.
                hostManager.addHosts(it.split(",").toSet())
            }
            launch {
                if (!silent) {
                    authPresenter.resetAuthData(false)
                    restartApp()
                }
                finish()
            }
        }
    }

    override fun onButtonDismissed(which: Int) {
        super.onButtonDismissed(which)
        processHosts()
    }

    override fun onDismissed(which: Int) {
        super.onDismissed(which)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.data?.also {
            // Only the parameter name is checked, so the valueless silent flag that start appends
            // counts.
            if (it.queryParameterNames.contains("silent"))
                processHosts(true)
            else if (authPresenter.isAuthorized())
                showDialog(
                        this,
                        getString(R.string.Attention),
                        getString(R.string.message_apply_new_settings),
                        true,
                        getString(R.string.Yes),
                        getString(R.string.No),
                        null,
                        1
                )
            else
                processHosts()
        }
    }

    override fun onNegativeClicked(which: Int) {
        super.onNegativeClicked(which)
        finish()
    }

    companion object {
        fun start(context: Context, hosts: List<String?>, silent: Boolean) {
            val suffix = if (silent) "&silent" else ""
            Intent(context, HostsActivity::class.java).apply {
                data = "${ AppConfig.getInstance().languageCode}://app?action=addhost${suffix}&hosts=${Uri.encode(hosts.joinToString(","))}".toUri()
                // NEW_TASK lets a non-activity context start the activity; runCatching drops any
                // startActivity failure.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
                    .also { intent -> runCatching { context.startActivity(intent) } }
        }
    }
}
