/*
 * Base type that gives order attributes a mutable, nullable map keyed by string.
 */
package app.model

abstract class OrderAttributes {
    var attributes: Map<String, Any>? = null
}
