/*
 * Captures the generic type WearAction<WearTrip> so Gson can deserialize it at runtime.
 */
package app.wear

import com.priravik.shared.WearAction
import com.priravik.shared.WearTrip
import com.google.gson.reflect.TypeToken

internal class WearActionTypeToken : TypeToken<WearAction<WearTrip>?>()
