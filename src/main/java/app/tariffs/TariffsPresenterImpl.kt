/*
 * Implements TariffService by forwarding to the API service and the tariffs interactor and
 * reshaping the results. calculateTariffs is a suspend call to the server. The other methods are
 * synchronous lookups that drop null entries.
 */
package app.tariffs

import app.interactor.AuthInteractor
import app.interactor.PaymentRepository
import app.interactor.TariffsInteractor
import app.model.OrderAttributes
import app.model.TariffCategory
import app.wear.CommonUtils
import app.wear.IntentUtils
import com.priravik.priravik.api.ApiAction
import com.priravik.priravik.api.ApiService
import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.Tariff
import com.priravik.priravik.struct.TariffCalculateResponse
import feature.core.Presenter

class TariffsPresenterImpl(
        private val serverApi: ApiService,
        private val authInteractor: AuthInteractor,
        private val tariffsInteractor: TariffsInteractor,
        private val paymentsInteractor: PaymentRepository,
        tariffsView: TariffsView
) : Presenter<TariffsView>(IntentUtils.wrap(tariffsView), tariffsView), TariffService {

    override suspend fun calculateTariffs(action: ApiAction, p: OrderAttributes): Map<String, TariffCalculateResponse?> =
            serverApi.calculateTariffs(action, p).associateByTo(HashMap<String, TariffCalculateResponse?>()) { CommonUtils.nullToEmpty(it.title) }

    override fun getCategories(service: Int): List<TariffCategory> = tariffsInteractor.getTariffs(service).filterNotNull()

    override fun getTariffsByIds(tariffIds: Collection<Int>): ArrayList<Tariff> = ArrayList(tariffsInteractor.getTariffsByIds(tariffIds).filterNotNull())

    /**
     * Carriers come only from the first tariff found. An empty list is returned when no tariff
     * matches or its carriers are null.
     */
    override fun getCarriersByIds(tariffIds: Set<Int>): List<Carrier> =
            getTariffsByIds(tariffIds).firstOrNull()?.carriers.orEmpty()
}
