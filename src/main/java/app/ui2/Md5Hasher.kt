/*
 * Returns the lowercase hex MD5 of a string's UTF-8 bytes, or an empty string if hashing fails.
 */
package app.ui2

import java.security.MessageDigest

object Md5Hasher {
    fun md5Hex(str: String): String = runCatching {
        MessageDigest.getInstance("MD5")
            .digest(str.toByteArray(Charsets.UTF_8))
            .joinToString(separator = "") { "%02x".format(it) }
    }.getOrDefault("")
}
