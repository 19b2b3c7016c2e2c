/*
 * Declares one no-argument callback for observers notified of auction updates.
 */
package app.interactor

interface AuctionListener {
    fun onAuctionUpdated()
}
