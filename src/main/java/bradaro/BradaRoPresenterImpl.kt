/*
 * Converts trip records into ride rows for a list adapter and delivers them to a BradaRoView. On
 * init, the trips field is filled from the in-memory store under "Trips" or, if that is absent, by
 * a background load on Dispatchers.IO, after which the view gets notifyTripsChanged and can pull
 * rows through getRides. Between startListening and stopListening the presenter is registered as a
 * trip-updates observer. While registered, onItemsLoaded builds rows from each update and pushes
 * them straight to showRides.
 */
package bradaro

import android.content.Context
import android.text.SpannableString

import app.account.PictureCache
import app.account.PictureDir
import app.debug2.DebugTagStore
import app.interactor.AuthRepository
import app.interactor.ItemsListener
import app.interactor.TripsInteractor
import app.model.BaseTypedItem

import com.priravik.priravik.feature.feedback.bradaro.SimpleRidesAdapter
import com.priravik.priravik.struct.ShortDorteNex
import com.priravik.priravik.struct.status.Status

import feature.core.Presenter
import feature.core.ServiceHost

import extensions.wrap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class BradaRoPresenterImpl(
    private val memoryCache: DebugTagStore,
    private val pictureCache: PictureCache,
    private val authInteractor: AuthRepository,
    private val tripsInteractor: TripsInteractor,
    view: BradaRoView
) : Presenter<BradaRoView>(view.wrap(), view), BradaRoPresenter, ItemsListener {

    /**
     * Volatile because the IO coroutine in init writes it while getRides reads it from the
     * caller's thread; it stays null until the cache lookup or the load supplies a list.
     */
    @Volatile
    private var trips: List<BaseTypedItem>? = null

    /**
     * Picks the row shape by the item's runtime type; any other type yields null and is removed by
     * filterNotNull, so the result can be shorter than the input.
     */
    private fun buildRideItems(context: Context?, list: List<BaseTypedItem>): List<SimpleRidesAdapter.SimpleRideItem> {
        return list.mapTo(ArrayList(list.size)) { item ->
            when (item) {
                is Status -> {
                    val orderId = item.getEndTime()
                    // The rich status text and its plate picture are only built when a context
                    // exists; with a null context the row falls back to getDisplayStatus.
                    val statusString = item.takeIf { context != null }?.run {
                        buildStatusText(
                            context!!,
                            pictureCache.getOrDownloadPicture(this.plate?.pictureUrl, PictureDir.PRIMARY)
                        )
                    } ?: item.getDisplayStatus()

                    val statusShort = item.getDisplayStatusShort()
                    val date = item.date
                    // Each route point's address is resolved against the current user's location
                    // placeId, and points that are null or yield no address are skipped.
                    val place = item.routeEx.mapNotNull { it?.getAddress(authInteractor.user.location?.placeId) }

                    val price = item.priceString
                    val pay = item.payment
                    val payment = SimpleRidesAdapter.SimpleRideItem.Payment(price, pay?.getOrNull(0)?.description, item.payment)
                    SimpleRidesAdapter.SimpleRideItem(
                        orderId,
                        statusString,
                        statusShort,
                        date,
                        place,
                        payment,
                        when {
                            // A positive review wins over a negative one, so an item that has both
                            // shows ThumbUp.
                            !item.positiveReview.isNullOrEmpty() -> SimpleRidesAdapter.SimpleRideItem.Vote.ThumbUp
                            !item.negativeReview.isNullOrEmpty() -> SimpleRidesAdapter.SimpleRideItem.Vote.ThumbDown
                            else -> null
                        },
                        item.isActive()
                    )
                }
                is ShortDorteNex -> {
                    val orderId = item.getEndTime()
                    // Uses the same context split as the Status branch, but through the two
                    // buildStatusText overloads.
                    var statusString: SpannableString = if (context != null) {
                        item.buildStatusText(context, pictureCache.getOrDownloadPicture(item.driver?.auto?.plateNumber?.pictureUrl, PictureDir.PRIMARY))
                    } else {
                        item.buildStatusText()
                    }

                    val statusShort = item.statusShort
                    val date = item.date
                    val place = item.points?.mapNotNull { p ->
                        val name = p.placeName
                        // For example, placeName "Airport" and title "Terminal 2" give "Airport,
                        // Terminal 2", while a null or empty placeName gives just the title.
                        if (name.isNullOrEmpty()) p.title else "${p.placeName}, ${p.title}"
                    }
                    val payment = SimpleRidesAdapter.SimpleRideItem.Payment(
                        item.priceDetails?.title,
                        item.priceDetails?.subtitle
                    )
                    // This item type has no review data, so its vote is always null.
                    SimpleRidesAdapter.SimpleRideItem(orderId, statusString, statusShort, date, place, payment, null, item.isActive())
                }
                else -> null
            }
        }.filterNotNull()
    }

    override fun getRides(context: Context?): List<SimpleRidesAdapter.SimpleRideItem> {
        // Before trips is set, this returns an empty list.
        return buildRideItems(context, trips ?: ArrayList())
    }

    override fun stopListening() {
        tripsInteractor.removeTripsUpdatesObserver(this)
    }

    override fun startListening() {
        tripsInteractor.addTripsUpdatesObserver(this)
    }

    /**
     * If the target is not a BradaRoView, nothing is loaded and the current jobInternal is
     * returned.
     */
    override fun <V : ServiceHost> init(target: V, params: Any?): Job {
        (target as? BradaRoView)?.apply {
            trips = memoryCache["Trips"] as? List<BaseTypedItem>
            if (trips != null) {
                notifyTripsChanged()
            } else {
                // Nothing cached: load the trips and notify the view once loading ends
                val job = scope.launch(Dispatchers.IO) {
                    trips = tripsInteractor.loadAllTrips()
                }
                // The completion handler runs on success, failure or cancellation, so the view is
                // notified in every case. If the load did not finish, getRides still returns an
                // empty list.
                job.invokeOnCompletion {
                    launchWithView(scope) { it.notifyTripsChanged() }
                }
                // Storing the job makes init return the loading job, so the caller can wait on or
                // cancel it.
                jobInternal = job
            }
        }
        return jobInternal
    }

    /**
     * Updates go straight to the view and do not replace trips, so
     * getRides keeps returning the earlier list.
     */
    override fun onItemsLoaded(items: List<BaseTypedItem>) {
        items.let {
            // Rows are built with the view's own context at delivery time.
            launchWithView(scope) { view -> view.showRides(buildRideItems(view.asContext(), items)) }
        }
    }
}
