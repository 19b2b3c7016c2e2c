/*
 * Adds the login and active-trip state to events. It reads the "LOGIN" and "Trips" entries of the
 * DebugTagStore and the session's login flag. shouldAddParam decides which of the four keys each
 * tracker type receives. The incoming map is copied, so the caller's map is not changed, and any
 * same-named keys already there are overwritten.
 */
package app.analytics

import app.config.StartupResponse
import app.account.UserSession
import app.debug2.DebugTagStore
import app.status.filter.StatusFilter
import app.wear.filterStatuses
import com.priravik.priravik.struct.status.Status
import java.util.HashMap

class UserStatusEventMapper(
   private val memoryCache: DebugTagStore,
   private val userPreferencesCache: UserSession,
) : EventTransformer {
   
   companion object {
      private const val KEY_LOGIN = "login"
      private const val KEY_ORDER = "order"
      private const val KEY_OLD_ID_PHONE = "id_phone"
      private const val KEY_ID_ORDER = "id_order"
   }
   
   override fun transform(
      tracker: AnalyticsTracker,
      eventName: String?,
      params: Map<String, String>?
   ): Pair<String?, Map<String, String>?>? {
      // A null name goes on; only an empty name is dropped.
      if (eventName != null && eventName.isEmpty()) return null
      // isEnabled always returns true, so this step never returns early.
      if (!isEnabled(eventName)) return eventName to params
      
      val resultParams = params?.let { HashMap(it) } ?: HashMap()
      // The steps run in order inside one try, so an exception keeps every key added before it.
      try {
         if (shouldAddParam(KEY_LOGIN, tracker)) {
            val user = memoryCache.get("LOGIN")
            // Is "1" only when a LOGIN entry exists and the session reports logged in.
            val isLogin = user != null && userPreferencesCache.isLoggedIn()
            resultParams[KEY_LOGIN] = if (isLogin) "1" else "0"
         }
         if (shouldAddParam(KEY_ORDER, tracker)) {
            val orders = StatusFilter.excludeInactive((memoryCache.get("Trips") as? List<*>).filterStatuses())
            // Is "1" when at least one trip is left after the status filtering and
            // excludeInactive.
            resultParams[KEY_ORDER] = if (orders.size > 0) "1" else "0"
         }
         if (shouldAddParam(KEY_OLD_ID_PHONE, tracker)) {
            val user = memoryCache.get("LOGIN")
            // Is "0" when the entry is missing, is not a StartupResponse, or has a null phoneId.
            val userId = (user as? StartupResponse)?.phoneId?.toString() ?: "0"
            resultParams[KEY_OLD_ID_PHONE] = userId
         }
         if (shouldAddParam(KEY_ID_ORDER, tracker)) {
            val orders = StatusFilter.excludeInactive((memoryCache.get("Trips") as? List<*>).filterStatuses())
               .takeIf { it.size > 0 }
            // Ids are joined as "12, 15"; with no active trips the value is an empty string.
            val activeOrderIds = orders
               ?.map(Status::id)
               ?.joinToString(separator = ", ") ?: ""
            resultParams[KEY_ID_ORDER] = activeOrderIds
         }
      } catch (e: Throwable) {
         // A failure only leaves out the parameters not yet added
      }
      return eventName to resultParams
   }
   
   /**
    * A login flag goes to every tracker. The order flag goes to every tracker that is not a
    * LegacyEventTracker, while id_phone and id_order go only to a LegacyEventTracker. A
    * DebugEventLogger gets all four, and an unknown name gives true.
    */
   private fun shouldAddParam(paramName: String, tracker: AnalyticsTracker): Boolean {
      var should = true
      when (paramName) {
         KEY_LOGIN -> should = true
         KEY_ORDER -> should = tracker !is LegacyEventTracker
         KEY_OLD_ID_PHONE -> should = tracker is LegacyEventTracker
         KEY_ID_ORDER -> should = tracker is LegacyEventTracker
      }
      return should || tracker is DebugEventLogger
   }
   
   private fun isEnabled(eventName: String?): Boolean {
      return true  
   }
}
