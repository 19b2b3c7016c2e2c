/*
 * Holds the Moshi instance used for JSON and hands out adapters from it. The default instance
 * registers polymorphic adapters for the BaseEvent and BaseParcelEvent hierarchies, which pick a
 * subtype from the "type" field, along with custom, time-unit and date adapters. configure swaps
 * in a rebuilt instance, so adapters fetched before the call keep the old configuration.
 */
package metrix.core

import adapters.CustomAdapterFactory
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import events.BaseEvent
import events.BaseParcelEvent
import ir.dorravo.internal.DateAdapter
import ir.dorravo.messaging.CustomEvent
import ir.dorravo.messaging.CustomParcelEvent
import ir.dorravo.messaging.EventType
import ir.dorravo.messaging.ParcelRevenue
import ir.dorravo.messaging.Revenue
import ir.dorravo.messaging.SessionStartEvent
import ir.dorravo.messaging.SessionStartParcelEvent
import ir.dorravo.messaging.SessionStopEvent
import ir.dorravo.messaging.SessionStopParcelEvent
import ir.dorravo.messaging.SystemEvent
import ir.dorravo.messaging.SystemParcelEvent
import ir.dorravo.utils.moshi.RuntimeJsonAdapterFactory
import json.TimeUnitAdapterFactory
import java.lang.reflect.Type

class MoshiProvider(var moshi: Moshi) {

    constructor() : this(buildMoshi())

    fun <T> adapter(type: Class<T>): JsonAdapter<T> {
        return moshi.adapter(type)
    }

    fun <T> adapterForType(type: Type): JsonAdapter<T> {
        return moshi.adapter(type)
    }

    /**
     * Builds on the current instance's adapters, so successive calls accumulate.
     */
    fun configure(enhancer: (Moshi.Builder) -> Unit) {
        moshi = moshi.newBuilder().also(enhancer).build()
    }

    companion object {
        /**
         * Both hierarchies use the same EventType labels for matching subtypes. JSON whose "type"
         * equals EventType.SESSION_START's string decodes to SessionStartEvent when read as
         * BaseEvent, and to SessionStartParcelEvent when read as BaseParcelEvent.
         */
        private fun buildMoshi(): Moshi {
            return Moshi
                .Builder()
                .add(CustomAdapterFactory())
                .add(TimeUnitAdapterFactory)
                .add(
                    RuntimeJsonAdapterFactory.of(BaseEvent::class.java, "type")
                        .withSubtype(SessionStartEvent::class.java, EventType.SESSION_START.toString())
                        .withSubtype(SessionStopEvent::class.java, EventType.SESSION_STOP.toString())
                        .withSubtype(CustomEvent::class.java, EventType.CUSTOM.toString())
                        .withSubtype(SystemEvent::class.java, EventType.METRIX_MESSAGE.toString())
                        .withSubtype(Revenue::class.java, EventType.REVENUE.toString())
                )
                .add(
                    RuntimeJsonAdapterFactory.of(BaseParcelEvent::class.java, "type")
                        .withSubtype(SessionStartParcelEvent::class.java, EventType.SESSION_START.toString())
                        .withSubtype(SessionStopParcelEvent::class.java, EventType.SESSION_STOP.toString())
                        .withSubtype(CustomParcelEvent::class.java, EventType.CUSTOM.toString())
                        .withSubtype(SystemParcelEvent::class.java, EventType.METRIX_MESSAGE.toString())
                        .withSubtype(ParcelRevenue::class.java, EventType.REVENUE.toString())
                )
                .add(DateAdapter())
                .build()
        }
    }

}
