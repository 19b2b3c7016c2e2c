/*
 * Turns trip-screen interactions into named analytics events sent through an AnalyticsTracker.
 * Most callbacks build an ordered parameter map with AnalyticsEventBuilder.build from the trip id,
 * its free seats, an optional caller-supplied count and a derived status code, then pass it with a
 * fixed event name to trackEventWithParams. The reservation dialog callbacks share one flag.
 * trackSeatsDialogShown sets it, and whichever of trackSeatsSelected or trackSeatsDialogClosed
 * runs first clears it. As a result, the cancel event goes out only for a shown dialog that was
 * not confirmed.
 */
package app.dortenex

import app.analytics.AnalyticsEventBuilder
import app.analytics.AnalyticsTracker
import com.priravik.priravik.struct.DorteNexInfo
import com.priravik.priravik.struct.status.CallContactResponse
import dortenex.DorteNexAnalytics

/**
 * The dialog flag lives on the instance, so the show, select and close calls for one dialog must
 * reach the same reporter for the pairing to hold.
 */
class OrderAnalyticsReporter(private val analytics: AnalyticsTracker) : DorteNexAnalytics {

    // Set when the reservation dialog is opened, cleared when it is confirmed or cancelled
    private var reservationOpen = false

    // Status code of the trip sent with every event as "o_status"
    private fun orderStatus(info: DorteNexInfo?): String? = when {
        // Branches are tried top to bottom and the first match wins, so a client-accepted trip
        // reports "1" even when seats are free; a null info fails every test and yields null.
        info?.isClientAccepted() == true -> "1"
        info?.isEnterAllowed() == true -> "0"
        (info?.freeSeats ?: 0) > 0 -> "2"
        // Reached only when freeSeats is null or not positive, e.g. freeSeats = 0 with isDoing
        // true gives "3".
        info?.isDoing() == true -> "3"
        info?.isClosed() == true -> "4"
        else -> null
    }

    /**
     * Gives null instead of a pair when info or its id is missing, leaving whether "oid" appears
     * to AnalyticsEventBuilder.build.
     */
    private fun idPair(info: DorteNexInfo?) = info?.id?.let { Pair("oid", it.toString()) }
    /**
     * Carries the trip's freeSeats, not the caller's count, e.g. freeSeats = 3 gives ("count",
     * "3").
     */
    private fun countPair(info: DorteNexInfo?) = info?.freeSeats?.let { Pair("count", it.toString()) }

    override fun trackContactSelected(response: CallContactResponse?) {
        // Only the first contact method is reported; a null response, empty or null methods, or a
        // null type all send an empty method string.
        val method = response?.methods?.firstOrNull()?.type ?: ""
        analytics.trackEventWithParams("GDriveCallApr", mapOf("method" to method))
    }

    override fun trackSeatsDialogShown(info: DorteNexInfo?) {
        // Arms the flag so the next trackSeatsDialogClosed sends its event.
        reservationOpen = true
        analytics.trackEventWithParams(
            "GDriveDlgReservOpen",
            AnalyticsEventBuilder.build(LinkedHashMap(), idPair(info), Pair("o_status", orderStatus(info)))
        )
    }

    override fun trackOpened(info: DorteNexInfo?) {
        analytics.trackEventWithParams(
            "GDriveOpen",
            AnalyticsEventBuilder.build(LinkedHashMap(), idPair(info), Pair("o_status", orderStatus(info)))
        )
    }

    override fun trackFooterClick(info: DorteNexInfo?) {
        analytics.trackEventWithParams(
            "GDriveProceedClk",
            AnalyticsEventBuilder.build(LinkedHashMap(), idPair(info), Pair("o_status", orderStatus(info)))
        )
    }

    override fun trackSeatsDialogClosed(info: DorteNexInfo?) {
        // Sends at most once per trackSeatsDialogShown. trackSeatsSelected also clears the flag,
        // which suppresses this event.
        if (reservationOpen) {
            // Cleared before sending, so a second close without a new show sends nothing.
            reservationOpen = false
            analytics.trackEventWithParams(
                "GDriveDlgReservCancelClk",
                AnalyticsEventBuilder.build(LinkedHashMap(), idPair(info), Pair("o_status", orderStatus(info)))
            )
        }
    }

    override fun trackCancelDismissed(info: DorteNexInfo?) {
        analytics.trackEventWithParams(
            "GDriveDlgCancelDlgBack",
            AnalyticsEventBuilder.build(LinkedHashMap(), idPair(info), Pair("o_status", orderStatus(info)))
        )
    }

    override fun trackCallDriverClick() {
        // Recorded as a screen view with no trip parameters, unlike the event-based callbacks.
        analytics.trackScreen("GDriveCallClk")
    }

    override fun trackCancelClick(info: DorteNexInfo?, count: Int) {
        // Here count goes out as count_my, next to the trip's own free-seat count.
        analytics.trackEventWithParams(
            "GDriveCancelClk",
            AnalyticsEventBuilder.build(
                LinkedHashMap(), idPair(info), countPair(info),
                Pair("count_my", count.toString()),
                Pair("o_status", orderStatus(info))
            )
        )
    }

    override fun trackConfirm(info: DorteNexInfo?, count: Int) {
        // The same count is sent under both count_my and count_drop.
        analytics.trackEventWithParams(
            "GDriveDlgCancelOkClk",
            AnalyticsEventBuilder.build(
                LinkedHashMap(), idPair(info), countPair(info),
                Pair("count_my", count.toString()),
                Pair("count_drop", count.toString()),
                Pair("o_status", orderStatus(info))
            )
        )
    }

    override fun trackSeatsUpdated(info: DorteNexInfo?, count: Int) {
        // The count is reported only as count_drop, with no count_my.
        analytics.trackEventWithParams(
            "GDriveCancelApr",
            AnalyticsEventBuilder.build(
                LinkedHashMap(), idPair(info), countPair(info),
                Pair("count_drop", count.toString()),
                Pair("o_status", orderStatus(info))
            )
        )
    }

    override fun trackSeatsSelected(info: DorteNexInfo?, count: Int) {
        // Clearing here stops a later trackSeatsDialogClosed from also sending the cancel event
        // for this dialog.
        reservationOpen = false
        analytics.trackEventWithParams(
            "GDriveDlgReservOkClk",
            AnalyticsEventBuilder.build(
                LinkedHashMap(), idPair(info), countPair(info),
                Pair("count_my", count.toString()),
                Pair("o_status", orderStatus(info))
            )
        )
    }

    override fun trackRated(
info: DorteNexInfo?, count: Int) {
        // Sends the same parameter set as trackSeatsSelected under another event name, and leaves
        // the dialog flag untouched.
        analytics.trackEventWithParams(
            "GDriveReservGd",
            AnalyticsEventBuilder.build(
                LinkedHashMap(), idPair(info), countPair(info),
                Pair("count_my", count.toString()),
                Pair("o_status", orderStatus(info))
            )
        )
    }
}
