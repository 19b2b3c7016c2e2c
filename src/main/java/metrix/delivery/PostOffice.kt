package metrix.delivery

import app.parcel.model.ParcelEvents
import event.EventStore
import events.BaseEvent
import io.reactivex.rxjava3.core.Single
import ir.dorravo.messaging.SendPriority
import metrix.core.MetrixSchedulers
import metrix.log.LogManager
import metrix.utils.RandomGenerator
import network.NetworkCourier

/**
 * Queues the events in the store and sends them to the server in parcels: an IMMEDIATE event goes
 * at once with all that wait; an event leaves the store once the server has taken its parcel.
 */
internal class PostOffice(private val networkCourier: NetworkCourier, private val eventStore: EventStore) {

    fun sendEvent(event: BaseEvent) {
        eventStore.events.add(event)
        if (event.sendPriority == SendPriority.IMMEDIATE) sendParcel()
    }

    private fun sendParcel() {
        val events = eventStore.events.toList()
        Single.defer { networkCourier.sendParcel(ParcelEvents(RandomGenerator.randomString(16), events.map(BaseEvent::toParcelEvent))) }
            .subscribeOn(MetrixSchedulers.ioScheduler)
            .subscribe(
                { eventStore.events.removeAll(events) },
                { LogManager.logger.warn("Delivery", "Sending a parcel failed, its events wait for the next one: ${it.message}") },
            )
    }
}
