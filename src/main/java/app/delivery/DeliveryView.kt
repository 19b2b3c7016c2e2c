/*
 * Marker view type for the delivery dialog, adding nothing to ServiceHost.
 */
package app.delivery

import feature.core.ServiceHost

interface DeliveryView : ServiceHost
