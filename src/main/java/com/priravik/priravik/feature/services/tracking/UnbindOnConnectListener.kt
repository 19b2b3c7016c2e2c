/*
 * Binds just long enough to call detach on the tracking service, then unbinds itself.
 */
package com.priravik.priravik.feature.services.tracking

import android.content.ComponentName
import android.content.Context
import android.content.ServiceConnection
import android.os.IBinder

class UnbindOnConnectListener(private val context: Context) : ServiceConnection {
    override fun onServiceConnected(
        name: ComponentName?,
        service: IBinder,
    ) {
        // A binder of any other type is skipped, but the connection is still unbound.
        val tracking = service as? TrackingService.TrackingServiceBinder
        tracking?.service?.detach()
        context.unbindService(this)
    }

    override fun onServiceDisconnected(name: ComponentName?) {}
}
