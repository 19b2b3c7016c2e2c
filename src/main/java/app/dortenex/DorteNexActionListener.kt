/*
 * Declares the analytics callbacks fired from a DorteNex screen: opening it, footer and
 * call-driver clicks, contact choice, the seats dialog, cancel, confirm, seat updates and rating.
 * Most take the trip info, which may be null, and the seat-related ones also pass a seat count.
 */
package app.dortenex

import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.status.CallContactResponse

interface DorteNexActionListener {

    fun trackContactSelected(response: CallContactResponse?)

    fun trackSeatsDialogShown(dorteNexInfo: DorteNexInfo?)

    fun trackOpened(dorteNexInfo: DorteNexInfo?)

    fun trackFooterClick(dorteNexInfo: DorteNexInfo?)

    fun trackSeatsDialogClosed(dorteNexInfo: DorteNexInfo?)

    fun trackCancelDismissed(dorteNexInfo: DorteNexInfo?)

    fun trackCallDriverClick()

    /**
     * Seats is the count of seats the action applies to.
     */
    fun trackCancelClick(dorteNexInfo: DorteNexInfo?, seats: Int)

    fun trackConfirm(dorteNexInfo: DorteNexInfo?, seats: Int)

    fun trackSeatsUpdated(dorteNexInfo: DorteNexInfo?, seats: Int)

    fun trackSeatsSelected(dorteNexInfo: DorteNexInfo?, seats: Int)

    fun trackRated(dorteNexInfo: DorteNexInfo?, seats: Int)

}
