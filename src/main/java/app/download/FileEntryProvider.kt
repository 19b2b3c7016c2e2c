package app.download

/**
 * Supplies the FileEntry each download flow writes into, once per flow.
 */
interface FileEntryProvider<T : DownloadRequest> {
    fun createEntry(request: T): FileEntry
}
