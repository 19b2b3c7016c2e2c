package app.interactor

import app.model.TripBody
import com.priravik.priravik.api.ServerApi
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

open class TripsInteractorImpl(tripsController: ITripsController,
                          settings:   Settings,
                          private val serverApi:  ServerApi,
                          private val networkManager:   INetworkManager) {

    /**
     * The loop reschedules itself only while this is true. Clearing it stops polling after the
     * current load.
     */
    private var updatesRunning: Boolean = false
    private var updatesJob : Job? = null

    private val tripsUpdatesRunnable = object : Runnable {
        override fun run() {
            // A failed update still schedules the next one while updates are running.
            val exceptionHandler = CoroutineExceptionHandler { _, _ ->
                if(updatesRunning) {
                    updatesJob?.cancel()
                    updatesJob = GlobalScope.launch {
                        // 10000 ms, so polls run about ten seconds apart.
                        delay(10000)
                        run()
                    }
                }
            }
            GlobalScope.launch(Dispatchers.Default+exceptionHandler) {
                loadTrips(true)

                if(updatesRunning) {
                    // Cancelling the previous pending job keeps at most one delayed rerun queued.
                    updatesJob?.cancel()
                    // Launched inside the running coroutine, so it becomes that coroutine's child.
                    updatesJob = launch (Dispatchers.Default){
                        delay(10000)
                        run()
                    }
                }
            }
        }
    }

    private suspend fun getTrip(fetchRemote: Boolean, orderid: Long): TripBody? {
        var remote : TripBody?
        if (fetchRemote) {
            // Connectivity is read before the request, so a trip missing from the server is
            // deleted only when online. When offline, the stored copy is kept.
            val isOnline = networkManager.isOnline()
            remote = serverApi.getTripStatus(orderid)

            if (remote != null) saveTrips(listOf(remote), true)
            else if (isOnline)
            {
                deleteTripFromRepositoryStatic(orderid)
            }

        }
        else {
            // Local path returns here, so external options are not added to it.
            return fetchTrip(orderid)
        }

        if (remote != null) addExternalOptionsStatic(remote)

        return remote
    }

    private suspend fun notifyCoroutine(orderid: Long, newStatus: String?) {
        serverApi.uploadComment(orderid, newStatus)
    }

    // Failures are ignored.
    class NotifyExceptionHandler()
        : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }

    // Failures are ignored.
    class SilentExceptionHandler()
        : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
        }
    }
}
