/*
 * Downloads a remote file into a local entry as a cold flow of FileState values.
 * createDownloaderFlow gets an entry from the provider, runs downloadFile as a producer coroutine
 * in its own scope and re-emits each state it sends. Bytes already on disk set a Range header and
 * are appended to on a 206 reply, while a 304 yields Cached without writing anything.
 */
package app.download

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.url
import io.ktor.client.statement.HttpStatement
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.contentLength
import io.ktor.http.etag
import io.ktor.http.isSuccess
import io.ktor.util.cio.writeChannel
import io.ktor.utils.io.copyAndClose
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.FileOutputStream
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.flow

class FileDownloader(private val httpClient: HttpClient) {

    /**
     * Sends Outdated when a 2xx reply arrives, with the reported length or -1 when absent, then
     * Cached with the unquoted ETag, or an empty string if none, once the body is written.
     */
    private fun <T : DownloadRequest> downloadFile(
        scope: CoroutineScope,
        remoteFile: T,
        fileEntry: FileEntry
    ): ReceiveChannel<FileState> = scope.produce {
        try {
            // Resume from the bytes already on disk and let the server answer 304 if the ETag still matches
            val byteRange = localFileLength(fileEntry)
            HttpRequestBuilder().apply {
                url(remoteFile.url)
                method = HttpMethod.Get
                // With 1200 bytes on disk the header is "bytes=1200-", an open range to the end;
                // with no file or an empty one it is left out.
                if (byteRange != null) headers.set(HttpHeaders.Range, "bytes=$byteRange-")
                remoteFile.localName
                    ?.takeUnless {
                        it.isBlank()
                    }
                    ?.let {
                        headers.set(HttpHeaders.IfNoneMatch, "\"$it\"")
                    }
            }.let { request ->
                HttpStatement(request, httpClient)
            }.execute().also { response ->
                when {
                    response.status == HttpStatusCode.NotModified ->
                        send(FileState.Cached(remoteFile))
                    response.status.isSuccess() -> {
                        val contentLength = response.contentLength()
                        send(FileState.Outdated(remoteFile, contentLength ?: -1))
                        // Only a 206 reply is appended to the existing file; any other 2xx body is
                        // copied through the file's writeChannel, which copyAndClose closes
                        // afterwards.
                        if (response.status == HttpStatusCode.PartialContent) {
                            FileOutputStream(fileEntry.file, true).use { response.content.copyTo(it) }
                        } else {
                            response
                                .content
                                .copyAndClose(fileEntry.file.writeChannel())
                        }

                        send(
                            FileState.Cached(
                                remoteFile,
                                response.etag()?.removePrefix("\"")?.removeSuffix("\"") ?: ""
                            )
                        )
                    }
                    else -> error("${response.status.value} ${response.status.description}")
                }
            }
        } catch (e: Exception) {
            // Non-2xx statuses reach here through error(), so the entry is aborted before Failed
            // is sent.
            fileEntry.abort()
            send(FileState.Failed(remoteFile, e))
        }
    }

    /**
     * Gives null when reading the file throws, the file is missing or its length is zero, so no
     * Range is sent.
     */
    private fun localFileLength(fileEntry: FileEntry): Long? =
        runCatching {
            fileEntry.file
        }.getOrNull()
            ?.takeIf { it.exists() }
            ?.let { it.length() }
            ?.takeIf { it > 0 }

    fun <T : DownloadRequest> createDownloaderFlow(
        remoteFile: T,
        fileStorage: FileEntryProvider<T>
    ) = flow<FileState> {
        try {
            // coroutineScope owns the producer, so collection ends only after it finishes; a
            // throwing createEntry is reported as Failed by the outer catch.
            coroutineScope {
                val fileEntry = fileStorage.createEntry(remoteFile)
                val fileDownloader = downloadFile(
                    scope = this,
                    remoteFile = remoteFile,
                    fileEntry = fileEntry
                )

                fileDownloader.consumeEach { fileState ->
                    emit(fileState)
                }
            }
        } catch (e: CancellationException) {
            emit(FileState.Downloaded(remoteFile))
            throw e
        } catch (e: Exception) {
            emit(FileState.Failed(remoteFile, e))
        }
    }
}
