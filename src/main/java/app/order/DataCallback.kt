/*
 * Callback contract that delivers an OrderPlacement through its single method.
 */
package app.order

import app.model.OrderPlacement

interface DataCallback {
    fun onResultReady(placement: OrderPlacement)
}
