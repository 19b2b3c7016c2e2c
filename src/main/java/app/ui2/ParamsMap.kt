/*
 * Wraps a plain map as OrderAttributes, storing a mutable copy.
 */
package app.ui2

import app.model.OrderAttributes

class ParamsMap(p: Map<String, Any>): OrderAttributes() {

    init {
        attributes = p.toMutableMap()
    }
}
