/*
 * Wraps an optional calculate response; create() returns an instance whose id and response are
 * both null.
 */
package app.model

import com.priravik.priravik.struct.CalculateResponse

data class CalculateItem(private val id: Long? = null, val response: CalculateResponse? = null) {
    companion object {
        fun create(): CalculateItem {
            return CalculateItem()
        }
    }
}
