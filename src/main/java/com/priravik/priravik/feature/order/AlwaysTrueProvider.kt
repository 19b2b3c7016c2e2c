/*
 * A private singleton function object that returns true on every call.
 */
package com.priravik.priravik.feature.order

private object AlwaysTrueProvider : () -> Boolean {
    override fun invoke() = true
}
