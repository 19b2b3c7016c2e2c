/*
 * View contract for the tariffs presenter; adds nothing to ServiceHost.
 */
package app.tariffs

import feature.core.ServiceHost

interface TariffsView : ServiceHost {
}
