package ir.dorravo

import android.app.Application
import metrix.core.MetrixComponent

/**
 * The attribution SDK's entry: the app initialises it once with its application and app id; from
 * then on the SDK counts sessions from the activities' lifecycle and sends them, with events and
 * crashes, to its servers. serverUrl, when given, is where all of the SDK's calls go instead of its
 * servers' addresses (scheme, host and port; paths stay).
 */
object Metrix {
    fun initialize(application: Application, appId: String, serverUrl: String? = null) {
        if (MetrixComponent.current == null) MetrixComponent(application, appId, serverUrl).start()
    }
}
