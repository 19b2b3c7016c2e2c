/*
 * Extends AppComponent with a PushService target and a builder whose withContext returns itself,
 * so it can be chained before build.
 */
package app.di

import android.content.Context
import com.priravik.priravik.feature.services.PushService

interface PushServiceComponent : AppComponent {

    fun injectPushService(pushService: PushService)

    interface PushServiceComponentBuilder {
        fun withContext(context: Context): PushServiceComponentBuilder

        fun build(): PushServiceComponent
    }

}
