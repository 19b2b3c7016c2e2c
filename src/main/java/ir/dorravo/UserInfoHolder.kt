package ir.dorravo

import metrix.utils.MetrixStorage
import metrix.utils.RandomGenerator

/**
 * The id the SDK knows this install's user by, kept across starts.
 */
class UserInfoHolder(storage: MetrixStorage) {
    var userId: String by storage.storedString("user_id", RandomGenerator.randomString(24))
}
