package ir.dorravo.session

/** A session flow that does not fit the lifecycle event, with the data that tells how. */
class SessionException(message: String, vararg val details: Pair<String, Any?>) : Exception(message)
