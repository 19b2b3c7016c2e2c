/*
 * Cleans an event name and its parameters before they reach a tracker. Whitespace is stripped from
 * the name and keys. For FirebaseEventTracker, names and keys are also cut to 40 characters and
 * values to 100. Entries whose key or value ends up empty are removed, and the whole event becomes
 * null when the name is null, empty or only whitespace.
 */
package app.analytics

import app.wear.orFalse

class EventSanitizer : EventTransformer {
   /**
    * Characters for which isWhitespace() is true are dropped. Only Firebase trackers, and only
    * non-empty results, also go through take(40).
    */
   private fun sanitizeName(s: String?, tracker: AnalyticsTracker): String? {
      val filtered = s?.filter { !it.isWhitespace() }
      return if (tracker is FirebaseEventTracker && filtered?.let { it.length > 0 }.orFalse()) {
         filtered?.let { it.take(40) }
      } else {
         filtered
      }
   }
   
   /**
    * Follows the same rules as sanitizeName.
    */
   private fun sanitizeKey(s: String?, tracker: AnalyticsTracker): String? {
      val filtered = s?.filter { !it.isWhitespace() }
      return if (tracker is FirebaseEventTracker && filtered?.let { it.length > 0 }.orFalse()) {
         filtered?.let { it.take(40) }
      } else {
         filtered
      }
   }
   
   /**
    * Values keep their whitespace; only the Firebase length cap applies.
    */
   private fun truncateValue(s: String?, tracker: AnalyticsTracker): String? {
      return if (tracker is FirebaseEventTracker && s?.let { it.length > 0 }.orFalse()) {
         s?.let { it.take(100) }
      } else {
         s
      }
   }
   
   override fun transform(
      tracker: AnalyticsTracker,
      eventName: String?,
      params: Map<String, String>?
   ): Pair<String?, Map<String, String>?>? {
      if (eventName.isNullOrEmpty()) return null
      
      val sanitizedName = sanitizeName(eventName, tracker)
      // Keys that differ only in whitespace collapse into one; associate keeps the last of them,
      // so "a b" and "ab" leave a single "ab" entry.
      val sanitizedParams = params?.keys?.associate { key ->
         val sanitizedKey = sanitizeKey(key, tracker)
         val sanitizedValue = truncateValue(params[key], tracker)
         sanitizedKey to sanitizedValue
      }?.filter { (k, v) -> !k.isNullOrEmpty() && !v.isNullOrEmpty() }?.mapNotNull { 
         (it.key ?: return@mapNotNull null) to (it.value ?: return@mapNotNull null) 
      }?.toMap()?.toMutableMap() ?: mutableMapOf()
      
      // A name made only of whitespace, such as "  ", becomes "" and makes the result null.
      return sanitizedName.takeIf { !it.isNullOrEmpty() }
         ?.let { it to sanitizedParams }
   }
}
