/*
 * Persists the session id and session number. When nothing is stored, the default id is a random
 * 16-character string and the number starts at 0.
 */
package session

import metrix.core.LegacyDatabaseHolder
import metrix.utils.MetrixStorage
import metrix.utils.RandomGenerator

internal class SessionIdProvider(
    val legacySupport: LegacyDatabaseHolder,
    metrixStorage: MetrixStorage
) {
    var sessionId: String by metrixStorage.storedString("user_session_id",
        RandomGenerator.randomString(16))


    var sessionNumber: Int by metrixStorage.storedInt("user_session_number", 0)


}
