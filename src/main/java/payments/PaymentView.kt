/*
 * View type for the payment presenter, adding nothing beyond ServiceHost.
 */
package payments

import feature.core.ServiceHost

interface PaymentView : ServiceHost
