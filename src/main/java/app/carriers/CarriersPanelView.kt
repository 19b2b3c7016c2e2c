/*
 * Callbacks a presenter uses to show the carrier list and the prices keyed by string.
 */
package app.carriers

import com.priravik.priravik.struct.Carrier
import com.priravik.priravik.struct.TariffCalculateResponse
import feature.core.ServiceHost

interface CarriersPanelView : ServiceHost {
    fun showCarrierPrices(prices: Map<String, TariffCalculateResponse>)
    fun showCarriers(carriers: List<Carrier>?)
}
