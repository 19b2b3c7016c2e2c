/*
 * For "bOrder" and "DEVICE_INFO" events sent to any tracker other than FirebaseEventTracker, packs
 * the parameters into one JSON "parameters" entry. Keys listed in the constructor stay as separate
 * entries. Every other event passes through unchanged.
 */
package app.analytics

import com.google.gson.Gson

class ParametersCollector(private val keys: List<String>?) : EventTransformer {
   private val gson = Gson()
   private fun isSpecial(tracker: AnalyticsTracker) = tracker !is FirebaseEventTracker
   private fun isOrderOrDevice(s: String?) = s == "bOrder" || s == "DEVICE_INFO"
   override fun transform(
      tracker: AnalyticsTracker,
      eventName: String?,
      params: Map<String, String>?
   ): Pair<String?, Map<String, String>?>? {
      // A null name passes on; only an empty name is dropped.
      if (eventName != null && eventName.isEmpty()) return null
      if (!isOrderOrDevice(eventName) || !isSpecial(tracker)) {
         return eventName to params
      }
      val extras = mutableMapOf<String, String>()
      val removed = mutableMapOf<String, String>()
      val rest = params?.toMutableMap()
      // For example, params {a=1, b=2} with keys [a] give parameters={"b":"2"} plus a=1.
      keys?.forEach { key ->
         if (key.isEmpty() || params == null || !params.containsKey(key)) return@forEach
         removed[key] = params[key] ?: ""
         rest?.remove(key)
      }
      // With null params nothing is added, so the event gets an empty map; a failed serialization
      // also leaves out "parameters".
      rest?.let { runCatching { extras["parameters"] = gson.toJson(it) } }
      // Listed keys go in after the JSON, so a listed key named "parameters" replaces it.
      if (removed.isNotEmpty()) extras += removed
      return eventName to extras
   }
}
