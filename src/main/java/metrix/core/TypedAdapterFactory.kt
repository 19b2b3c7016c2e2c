/*
 * Supplies ParcelEvents.ParcelJsonAdapter only for exactly the ParcelEvents class; returning null
 * for any other type lets Moshi try its remaining factories.
 */
package metrix.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type
import app.parcel.model.ParcelEvents

object TypedAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type == ParcelEvents::class.java) {
            return ParcelEvents.ParcelJsonAdapter(moshi)
        }

        return null
    }
}
