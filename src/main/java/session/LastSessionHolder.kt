/*
 * Persists when the previous session ended, under a storage key. It defaults to zero milliseconds
 * until SessionEndAction writes it.
 */
package session

import metrix.utils.Duration
import metrix.utils.MetrixStorage
import java.util.concurrent.TimeUnit

internal class LastSessionHolder(metrixStorage: MetrixStorage) {
    var lastSessionEndTime: Duration by metrixStorage.storedObject(
        "last_session_end_time",
        Duration(0, TimeUnit.MILLISECONDS),
        Duration::class.java
    )
}
