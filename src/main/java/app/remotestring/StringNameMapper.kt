package app.remotestring

import com.priravik.base.R

/**
 * Maps known string resource ids to the codes used for remote strings; any other id gives null.
 */
object StringNameMapper {
    fun nameOf(id: Int): String? {
        return when (id) {
            R.string.AboutText -> "AboutText"
            R.string.share_string -> "Share"
            else -> null
        }
    }
}
