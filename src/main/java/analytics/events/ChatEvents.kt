/*
 * Declares two chat tracking calls that take no arguments and return nothing.
 */
package analytics.events

interface ChatEvents {
    fun trackChatsOpen()
    fun trackChatSent()
}
