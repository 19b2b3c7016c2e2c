/*
 * A single-method fun interface, so a suspending lambda can serve as a trigger.
 */
package app.interactor

fun interface CalculateTrigger {
    suspend fun run()
}
