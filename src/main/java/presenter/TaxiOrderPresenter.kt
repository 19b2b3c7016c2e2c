package presenter

import app.wear.WeakValueHolder
import feature.core.ServiceHost
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * A presenter built before its screen: the view comes later through attachView and is held
 * weakly. Work runs in the presenter's own scope; a view that is gone or inactive cancels the
 * block that wanted it, as in feature.core.Presenter.
 */
abstract class TaxiOrderPresenter<V : ServiceHost> : CoroutineScope {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var view: WeakValueHolder<V>? = null

    override val coroutineContext = scope.coroutineContext

    open fun attachView(view: V) {
        this.view = WeakValueHolder(view)
    }

    fun getScope(): CoroutineScope = scope

    suspend fun runWithView(block: suspend (V) -> Unit) {
        withContext(Dispatchers.Main) {
            val value = view?.getValueOrCancel() ?: throw CancellationException()
            if (!value.isActive) throw CancellationException()
            block(value)
        }
    }

    fun launchWithView(s: CoroutineScope, block: suspend (V) -> Unit) {
        s.launch { runWithView(block) }
    }

    /** The string of the view's context, or "" while there is no active view. */
    suspend fun getString(resId: Int): String = try {
        val value = view?.getValueOrCancel()
        value?.takeIf { it.isActive }?.getAppContext()?.getString(resId) ?: ""
    } catch (ignored: Throwable) {
        ""
    }
}
