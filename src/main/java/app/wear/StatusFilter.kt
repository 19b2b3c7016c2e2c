/*
 * Keeps only the Status elements of a list, and gives null for null.
 */
package app.wear

import app.model.BaseTypedItem
import com.priravik.priravik.struct.status.Status

fun List<*>?.filterStatuses(): List<Status>? {
    return this?.mapNotNull { it.takeIf { it is Status} as? Status }
}
