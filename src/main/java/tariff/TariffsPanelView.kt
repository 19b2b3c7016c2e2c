/*
 * Calls the presenter makes to show tariff items and the category list.
 */
package tariff

import feature.core.ServiceHost
import app.model.TariffCategory

interface TariffsPanelView: ServiceHost {

    fun showTariffs(category: TariffCategory?, items: List<TariffAdapter.TariffItem>?)

    fun showCategories(categories: List<TariffCategory>?)

}
