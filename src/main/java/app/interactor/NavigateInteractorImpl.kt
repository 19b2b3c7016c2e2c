/*
 * Starts app activities by screen key and keeps a Bundle for each screen so screens can read it
 * later. launchScreen maps the key to an intent and stores the bundle for MAIN and LOGIN. It then
 * starts the activity from a global coroutine on the main thread and remembers the job, so a later
 * launch of the same key cancels it if it has not run yet. save, get and remove share one plain
 * map with launchScreen.
 */
package app.interactor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.priravik.priravik.feature.login.LoginActivity
import com.priravik.priravik.feature.main.MainActivityV2
import com.priravik.priravik.feature.profile.RequiredProfileActivity
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NavigateInteractorImpl(
    private val context: Context
) : NavigateInteractor {

    private val screenBundles = mutableMapOf<String, Bundle?>()
    private var screenJobs = ConcurrentHashMap<String, Job?>()

    override fun saveScreenBundle(screen: String, bundle: Bundle?) {
        // A null bundle deletes the entry instead of storing null.
        if (bundle != null) {
            screenBundles[screen] = bundle
        } else {
            removeScreenBundle(screen)
        }
    }

    override fun getScreenBundle(screen: String): Bundle? {
        return screenBundles[screen]
    }

    override fun openScreen(screen: String, bundle: Bundle?) {
        launchScreen(null, screen, bundle)
    }

    override fun removeScreenBundle(screen: String) {
        screenBundles.remove(screen)
    }

    private class NavigateExceptionHandler(key: CoroutineExceptionHandler.Key) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // do nothing
        }
    }

    fun launchScreen(currentContext: Activity?, screen: String, bundle: Bundle?) {
        // Cancels a pending start of the same screen, even when the new key maps to no intent.
        screenJobs[screen]?.cancel()
        screenJobs.remove(screen)
        val intent = when (screen) {
            "MAIN" -> {
                // Stored here directly, unlike saveScreenBundle, so a null bundle is kept as a
                // null entry.
                screenBundles[screen] = bundle
                Intent(context, MainActivityV2::class.java)
            }
            "REQUIRED_PROFILE" -> RequiredProfileActivity.createIntent(context, bundle)
            "LOGIN" -> {
                screenBundles[screen] = bundle
                LoginActivity.intentFactory.createIntent(context, redirectToActivity = true)
            }
            else -> null
        }
        intent?.let {
            // NEW_TASK lets the application context start an activity, and REORDER_TO_FRONT brings
            // an existing instance forward instead of creating another one.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            val currentScope = GlobalScope
            val handler = NavigateExceptionHandler(CoroutineExceptionHandler) // ignores any exception thrown by startActivity(...)
            val job = currentScope.launch(Dispatchers.Main + handler) {
                context.startActivity(it)
            }
            screenJobs[screen] = job
        }
    }
}
