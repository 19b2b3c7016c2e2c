package metrix.utils

import java.security.SecureRandom

/**
 * Random ids of letters and digits, for sessions and events.
 */
object RandomGenerator {
    private const val CHARACTERS = "abcdefghijklmnopqrstuvwxyz0123456789"
    private val random = SecureRandom()

    fun randomString(length: Int) = buildString(length) {
        repeat(length) { append(CHARACTERS[random.nextInt(CHARACTERS.length)]) }
    }
}
