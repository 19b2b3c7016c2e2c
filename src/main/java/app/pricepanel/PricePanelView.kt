/*
 * View side of the price panel: show price details, or hide.
 */
package app.pricepanel

import com.priravik.priravik.struct.PriceDetails
import feature.core.ServiceHost

interface PricePanelView : ServiceHost {

    fun showPriceDetails(priceDetails: PriceDetails)

    fun hidePanel()

}
