/*
 * Serves cancel reasons on the IO dispatcher, with an in-memory cache per id.
 */
package app.interactor

import app.model.CancelReasonsResponse
import com.priravik.priravik.api.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ConcurrentHashMap

class TripCancelReasonsInteractorImpl(
    private val serverApi: ApiService
) : BaseInteractor(), CancelReasonsInteractor {

    private val cancelReasonsCache = ConcurrentHashMap<Long, CancelReasonsResponse>()

    override suspend fun getCancelReasons(id: Long?, cacheOnly: Boolean): CancelReasonsResponse? =
        withContext(Dispatchers.IO) {
            if (id == null) null
            else if (cacheOnly || cancelReasonsCache.containsKey(id)) cancelReasonsCache[id]
            else serverApi.getOrderDetails(id)?.also { cancelReasonsCache[id] = it }
        }
}
