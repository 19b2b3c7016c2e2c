/*
 * Pairs a download url with an optional local file name, and is open so other classes can extend
 * it.
 */
package app.download

open class DownloadRequest(val url: String, val localName: String?)
