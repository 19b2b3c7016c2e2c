/*
 * Coroutine exception handler that reports a failed load by launching LoadTrackOrderErrorCoroutine
 * on the presenter's scope, which shows a null track order; the exception and context are ignored.
 */
package trip

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

class LoadErrorHandler(key: CoroutineExceptionHandler.Key,
                       private val presenter: TripPresenterImpl) : AbstractCoroutineContextElement(key),
    CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        presenter.launchWithView(presenter.scope, LoadTrackOrderErrorCoroutine())
    }
}
