/*
 * Process-wide mutable slots for the error logger and app id, null until assigned.
 */
package metrix.core

import components.ErrorLogger

internal object SharedState {
    var logger: ErrorLogger? = null
    var appId: String? = null
}
