/*
 * The view receives a tariff description, which may be null.
 */
package app.tariffs

import feature.core.ServiceHost

interface TariffDescriptionView : ServiceHost {
    fun showTariffDescription(description: String?)
}
