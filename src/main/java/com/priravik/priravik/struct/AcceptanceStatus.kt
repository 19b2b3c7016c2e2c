/*
 * Enumerates acceptance states, each paired with a string form.
 */
package com.priravik.priravik.struct

enum class AcceptanceStatus(val value: String) {
    UNKNOWN(""),
    ACCEPTED("ACCEPTED")
}
