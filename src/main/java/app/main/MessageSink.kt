/*
 * Declares a single callback that receives one text message.
 */
package app.main

interface MessageSink {
    fun showMessage(message: String)
}
