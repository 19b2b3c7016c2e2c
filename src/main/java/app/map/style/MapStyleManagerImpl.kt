/*
 * Supplies map styles as a flow. A style already cached is emitted at once. Otherwise the newest
 * stored archive is read, or a newer one is downloaded, with the bundled styles.zip asset as the
 * fallback. Download states from storage pass through handleLoadState, which moves a finished
 * download into an archive named by its etag and then emits it. currentStyle is set only when
 * bytes were read from an archive file.
 */
package app.map.style

import android.content.Context
import app.download.DownloadRequest
import app.download.FileState
import app.download.moveFile
import app.wear.CommonUtils
import com.carto.core.BinaryData
import com.carto.utils.AssetUtils
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

class MapStyleManagerImpl(context: Context) : MapStyleSource {
    private val storage = MapStyleStorage(context)
    private var currentStyle: MapStyle? = null

    /**
     * Copies the whole file into memory through an 8024-byte buffer. Any error yields null, so the
     * caller falls back to the bundled asset.
     */
    private fun readStyleFile(styleFile: File): BinaryData? = try {
        val bytes = FileInputStream(styleFile).use { input ->
            ByteArrayOutputStream().use { output ->
                val buffer = ByteArray(8024)
                var read = input.read(buffer)
                while (read != -1) {
                    output.write(buffer, 0, read)
                    read = input.read(buffer)
                }
                output.toByteArray()
            }
        }
        BinaryData(bytes)
    } catch (e: Throwable) {
        null
    }

    private suspend fun FlowCollector<MapStyle>.emitStyle(currentArchive: StyleArchive?) {
        // Drop a broken archive before trying to read it
        currentArchive?.takeUnless { CommonUtils.isValidZip(it.file) }?.abort()
        // A missing file, including one just deleted by abort, leaves file null.
        val file = currentArchive?.file?.takeIf { it.exists() }
        val binaryData = file?.let { readStyleFile(it) }
        val style = MapStyle(binaryData ?: AssetUtils.loadAsset("styles.zip"))
        // Only a style read from a downloaded archive is cached
        if (binaryData != null) currentStyle = style
        emit(style)
    }

    /**
     * Both paths are resolved first, so a name whose path segments lead elsewhere fails the check.
     */
    private fun StyleArchive.isIn(directory: File) =
        file.canonicalFile.parentFile == directory.canonicalFile

    private fun currentArchive() = storage.findLatestStyle()
    private fun currentDownload() = storage.findLatestDownload()

    /**
     * Failed falls back to the stored archive, and all other non-Cached states emit nothing.
     */
    private suspend fun FlowCollector<MapStyle>.handleLoadState(state: FileState) = when (state) {
        is FileState.Failed -> {
            emitStyle(currentArchive())
        }
        is FileState.Cached -> {
            val download = currentDownload()
            if (download == null) {
                emitStyle(currentArchive())
            } else {
                val archive = StyleArchive(download.directory, state.etag)
                if (archive.isIn(download.directory)) {
                    // The move must come before emitStyle, because it reads archive.file and would
                    // otherwise find nothing.
                    currentDownload()?.moveFile(archive)
                    emitStyle(archive)
                    storage.abortDownload()
                } else {
                    // A name that resolves outside the download directory discards the download
                    // and keeps the existing archive.
                    storage.abortDownload()
                    emitStyle(currentArchive())
                }
            }
        }
        else -> Unit
    }

    override fun loadStyle(url: String): Flow<MapStyle> = flow {
        // A cached style short-circuits everything, even for a different url.
        currentStyle?.let { emit(it) } ?: when {
            url.isEmpty() -> emitStyle(currentArchive())
            else -> {
                val current = currentArchive()?.name.orEmpty()
                val request = DownloadRequest(url, current)
                storage.loadFile(request).collect { handleLoadState(it) }
            }
        }
    }
}
