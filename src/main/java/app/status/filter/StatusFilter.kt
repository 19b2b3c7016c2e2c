/*
 * Stateless helpers that count and filter nullable status lists; a null list yields 0 or an empty
 * list, except in findById, which returns null.
 */
package app.status.filter

import app.model.BaseTypedItem
import app.wear.CommonUtils
import com.priravik.priravik.struct.status.Status

object StatusFilter {

    /**
     * Counts items whose isActive() is false; null items never count.
     */
    fun countActive(statuses: List<BaseTypedItem?>?): Int = statuses?.count { status ->
        status?.isActive()?.not() ?: false
    } ?: 0

    /**
     * Keeps only open statuses that have an empty dateEx or a code other than both ENTERED and
     * DRIVER_SET_PRE; null entries are dropped and the remaining ones are cloned.
     */
    fun excludeEntered(statuses: List<Status?>?) = statuses?.filter { status ->
        status?.closed?.not() ?: false && (status?.dateEx.isNullOrEmpty() ||
            status?.statusCode != "ENTERED" && status?.statusCode != "DRIVER_SET_PRE")
    }?.mapNotNull { it?.clone() } ?: emptyList()

    fun filterByCodes(
        statuses: List<Status?>?,
        codes: Array<String>?,
        isRemove: Boolean
    ): List<Status> =
        statuses?.filterNotNull()?.filter { status ->
            if (isRemove) {
                // With isRemove true, statuses whose code appears in codes are dropped; otherwise
                // only those statuses are kept.
                !CommonUtils.isTrue(codes?.contains(status.statusCode))
            } else {
                CommonUtils.isTrue(codes?.contains(status.statusCode))
            }
        } ?: emptyList()

    fun excludeInactive(statuses: List<Status?>?): List<Status> = statuses?.filterNotNull()?.filter { status ->
        !status.closed
    } ?: emptyList()

    fun findById(statuses: List<Status?>?, id: Long): Status? = statuses?.find { it?.id == id }

    fun filterByType(statuses: List<Status?>?, id: Int, isClosed: Boolean) =
        statuses?.filterNotNull()?.filter { status ->
            if (id != status.cityId) {
                if (isClosed) {
                    true
                } else {
                    !status.closed
                }
            } else {
                false
            }
        } ?: emptyList()
}
