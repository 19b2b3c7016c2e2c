/*
 * Models the outcome of a download as sealed states, and each state sets through its constructor
 * whether the file is present.
 */
package app.download

sealed class FileState(file: DownloadRequest, private val present: Boolean) {
    class Downloaded(file: DownloadRequest) : FileState(file, true)
    class Cached(file: DownloadRequest, val etag: String = "") : FileState(file, true)
    class Failed(file: DownloadRequest, private val exception: Throwable) : FileState(file, true)
    /**
     * Of the four states declared here, only Outdated reports isPresent as false.
     */
    class Outdated(file: DownloadRequest, length: Long) : FileState(file, false)

    val isPresent: Boolean get() = present
}
