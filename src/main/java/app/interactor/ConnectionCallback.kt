/*
 * Declares one callback that receives the current connection flag.
 */
package app.interactor

interface ConnectionCallback {
    fun onConnectionChanged(connected: Boolean)
}
