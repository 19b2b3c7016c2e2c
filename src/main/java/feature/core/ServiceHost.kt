/*
 * Combines a load-error view and a coroutine scope with connection state and a nullable Context.
 */
package feature.core

import android.content.Context
import kotlinx.coroutines.CoroutineScope

interface ServiceHost: LoadErrorView, CoroutineScope {
    val isConnected: Boolean

    fun asContext(): Context?
}
