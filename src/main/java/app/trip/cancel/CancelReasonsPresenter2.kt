/*
 * Loads the cancellation reasons for one trip and fills the view with them and a header card.
 * initialize reads the trip id from the bundle and shows loading. It then fetches the reasons on
 * the main dispatcher and keeps the response's iconUrl as the header title. Next it builds the
 * header from the trip's status and track order, shows the options and hides loading. tripId and
 * headerTitle are set only in initialize, so the other methods rely on it having run.
 */
package app.trip.cancel

import android.content.Context
import android.os.Bundle
import app.extensions.wrap
import app.interactor.CancelReasonsInteractor
import app.interactor.TripsInteractor
import com.priravik.base.R
import com.priravik.priravik.struct.TrackOrder
import com.priravik.priravik.struct.status.Status
import feature.core.Presenter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CancelReasonsPresenter2(private val context: Context,
                              private val tripsInteractor: TripsInteractor,
                              private val tripCancelReasonsInteractor: CancelReasonsInteractor,
                              cancelReasonsView: OrderView) : Presenter<OrderView>(cancelReasonsView.wrap(), cancelReasonsView), CancelReasonsPresenter {

    private var headerTitle: String? = null
    /**
     * -1 stands for no id: it stays when the bundle is null or lacks the key, and is still passed
     * to both interactors.
     */
    private var tripId: Long = -1

    override fun initialize(view: OrderView, bundle: Bundle?) {
        view.showLoading()
        tripId = bundle?.getLong("extraTripId", -1) ?: -1
        launch(Dispatchers.Main) {
            val response = tripCancelReasonsInteractor.getCancelReasons(tripId)
            headerTitle = response?.iconUrl
            runWithView {
                updateHeaderContent()
                it.showOptions(response?.types)
                it.hideLoading()
            }
        }
    }

    override suspend fun getStatus(): Status? {
        val trip = tripsInteractor.getTrip(tripId) ?: return null
        // Gives null when the trip is missing or is not a Status.
        return runCatching { trip as? Status }.getOrNull()
    }

    suspend fun getTrackOrder(): TrackOrder? = tripsInteractor.getTrackOrder(tripId)

    private suspend fun updateHeaderContent() {
        val status = getStatus()
        val trackOrder = getTrackOrder()

        // First priority: a CAR order whose client is awaited gets the driver-on-place card with
        // no action, and the return skips every later prompt.
        if(status?.isWaitingClient == true && trackOrder?.categoryCode == "CAR") {
            runWithView {
                it.showRouteStep(headerTitle, context.getString(R.string.DriverOnPlace), context.getString(R.string.DriverСompensation), null, null, tripId)
            }
            return
        }

        // Second priority: DELIVERY and SERVICE get the search-faster title, any other category
        // gets the go-faster one.
        if (status?.addEndPointPrompt == true) {
            runWithView {
                val title = when(trackOrder?.categoryCode) {
                    "DELIVERY", "SERVICE" -> context.getString(R.string.canSearchFaster)
                    else -> context.getString(R.string.canGoFaster)
                }
                it.showRouteStep(headerTitle, title, context.getString(R.string.addDestinationPointSubtitle), context.getString(R.string.specify), OrderAction.AddDestinationPoint, tripId)
            }
            return
        }

        // Offer speeding up the search when no auction runs and the price has not been raised yet
        var shouldShowError = true
        if (status?.auctionInProgress != true && status?.priceWasIncreased != true) {
            // Only the first SPEED_UP_SEARCH dialog is used, and it takes the last argument where
            // the other branches pass tripId.
            val servicesDialog = status?.servicesDialogEx?.firstOrNull { it.dialogCode == "SPEED_UP_SEARCH" }
            if (servicesDialog != null) {
                shouldShowError = false
                runWithView {
                    // Unlike the end-point branch, DAILY_ESSENTIAL also gets the search-faster
                    // title here.
                    val title = when(trackOrder?.categoryCode) {
                        "DELIVERY", "SERVICE", "DAILY_ESSENTIAL" -> context.getString(R.string.canSearchFaster)
                        else -> context.getString(R.string.canGoFaster)
                    }
                    it.showRouteStep(headerTitle, title, when(trackOrder?.categoryCode) {
                        "DELIVERY" -> context.getString(R.string.ordersMoreAttractiveForCouriers)
                        "SERVICE", "DAILY_ESSENTIAL" -> context.getString(R.string.orderMoreAttractiveForWorkers)
                        else -> context.getString(R.string.ordersMoreAttractiveForDrivers)
                    }, context.getString(R.string.speedUpSearch), OrderAction.IncreasePrice, servicesDialog)
                }
            }
        }

        // A null status also lands here: both checks pass, but there is no dialog to show.
        if (shouldShowError) {
            runWithView {
                it.showRouteError()
            }
        }
    }

}
