/*
 * Declares one yes-or-no query for whether something is available.
 */
package app.main

interface ReadyCheck {
    fun isAvailable(): Boolean
}
