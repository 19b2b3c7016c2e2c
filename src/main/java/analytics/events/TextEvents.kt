/*
 * Declares four text callbacks. Each takes nullable strings, and one takes a pair.
 */
package analytics.events

interface TextEvents {
    fun trackText(text: String?)

    fun trackInput(text: String?)

    fun trackTextPair(first: String?, second: String?)

    fun trackResult(text: String?)
}
