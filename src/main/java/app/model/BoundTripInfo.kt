/*
 * Holds a trip's id, text fields and chat and call permissions; every field is nullable and
 * defaults to null.
 */
package app.model

data class BoundTripInfo(
    val id: Long? = null,
    val status: CharSequence? = null,
    val route: CharSequence? = null,
    val date: CharSequence? = null,
    val allowChatToDriver: Boolean? = null,
    val allowCallToDriver: Boolean? = null
)
