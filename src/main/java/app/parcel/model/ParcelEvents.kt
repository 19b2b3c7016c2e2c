/*
 * Writes a parcel's events as a JSON object holding one "events" array. The adapter opens and
 * closes the object and leaves the array to the value's own writeEvents, which subclasses may
 * override. parcelId is never written. fromJson returns readParcel, which throws unless a subclass
 * overrides it.
 */
package app.parcel.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import events.ParcelEvent

open class ParcelEvents(val parcelId: String, val events: List<ParcelEvent>) {


    /**
     * Must be called inside an open object. Each element goes through Moshi's ParcelEvent adapter,
     * and an empty list writes [].
     */
    open fun writeEvents(moshi: Moshi, writer: JsonWriter) {
        val eventAdapter = moshi.adapter(ParcelEvent::class.java)
        writer.name("events")
        writer.beginArray()
        events.forEach { eventAdapter.toJson(writer, it) }
        writer.endArray()
    }

    open class ParcelJsonAdapter(private val moshi: Moshi): JsonAdapter<ParcelEvents>() {
        override fun fromJson(reader: JsonReader): ParcelEvents = readParcel()

        /**
         * A null writer writes nothing, while a null value still produces {}.
         */
        override fun toJson(writer: JsonWriter?, value: ParcelEvents?) {
            if (writer != null) {
                writer.beginObject()
                value?.writeEvents(moshi, writer)
                writer.endObject()
            }
        }

        open fun readParcel(): ParcelEvents {
            throw NotImplementedError("Parcel Json parsing is not supported")
        }
    }

    companion object {

    }


}
