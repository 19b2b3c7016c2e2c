/*
 * Fetches a localized string and an order-info response from ApiService. Each request runs on the
 * IO dispatcher, so callers may suspend from the main thread.
 */
package app.interactor

import app.model.AcquiringResponse
import com.priravik.priravik.api.ApiService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WebViewInteractorImpl(private val serverApi: ApiService) : ServerTextSource {

    override suspend fun fetchText(action: String): String = withContext(Dispatchers.IO) {
        serverApi.getLocalizedString(action)
    }

    override suspend fun fetchItem(id: Int): AcquiringResponse = withContext(Dispatchers.IO) {
        serverApi.getOrderInfo(id)
    }
}
