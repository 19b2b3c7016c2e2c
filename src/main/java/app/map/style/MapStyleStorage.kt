/*
 * Manages map style files in the app's files directory and starts their downloads. Finished
 * archives and partial ".temp" downloads are both found by listing names that match a pattern,
 * keeping the newest by modification time and aborting the older ones. createEntry supplies the
 * temp file the downloader writes into. loadFile shares one download flow between callers under a
 * mutex. fileDownloader is set by the app component in init, before any method can use it.
 */
package app.map.style

import android.content.Context
import app.download.DownloadRequest
import app.download.FileDownloader
import app.download.FileEntry
import app.download.FileEntryProvider
import app.download.FileState
import com.priravik.priravik.PriravikApplication
import java.io.FilenameFilter
import java.util.regex.Matcher
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class MapStyleStorage(context: Context) : FileEntryProvider<DownloadRequest> {

	@Inject lateinit var fileDownloader: FileDownloader

	private val styleDirectory = context.filesDir
	private val loadMutex = Mutex()
	private var cachedStyles: Flow<FileState>? = null

	init {
		PriravikApplication.appComponent.injectMapStyleStorage(this)
	}

	fun abortDownload() {
		// findLatestStyle is called only for its side effect: it aborts every archive except the
		// newest, and its return value is ignored.
		findLatestDownload()?.abort()
		findLatestStyle()
	}

	fun findLatestStyle(): StyleArchive? {
		val factory = StyleArchive.Factory
		return selectNewestFile(factory.zipPattern, factory.zipFilter) {
			factory.create(styleDirectory, it)
		}
	}

	fun findLatestDownload(): TempStyleFile? {
		return selectNewestFile(TempStyleFile.tempPattern, TempStyleFile.tempFilter) {
			TempStyleFile.fromMatch(styleDirectory, it)
		}
	}

	// Returns the newest matching file and aborts all older ones.
	private fun <T : FileEntry> selectNewestFile(
		pattern: Pattern,
		filter: FilenameFilter,
		create: (Matcher) -> T?
	): T? {
		val filtered = mutableListOf<T>()
		// listFiles returns null when the directory is missing or unreadable. In that case nothing
		// is collected and the method returns null.
		styleDirectory.listFiles(filter)?.forEach { file ->
			val matcher = pattern.matcher(file.name)
			// find lets the pattern match part of the name. Names that do not match, and matches
			// for which create returns null, are skipped.
			if (matcher.find()) {
				create(matcher)?.let { filtered.add(it) }
			}
		}
		if (filtered.size > 1) {
			filtered.sortWith(NewestFirstComparator())
		}
		// With zero or one entry, drop(1) is empty and nothing is aborted.
		filtered.drop(1).forEach { it.abort() }
		return filtered.firstOrNull()
	}

	override fun createEntry(information: DownloadRequest): FileEntry {
		if (!styleDirectory.exists()) {
			styleDirectory.mkdirs()
		}
		// The name is the current time in milliseconds, so the resulting "<digits>.temp" file
		// matches the temp pattern findLatestDownload scans for.
		return TempStyleFile(styleDirectory, System.currentTimeMillis().toString())
	}

	// One shared download flow, dropped again once it completes or fails.
	suspend fun loadFile(information: DownloadRequest) = loadMutex.withLock {
		// The mutex only guards checking and setting cachedStyles. A caller arriving while the
		// cache is set gets the same Flow object. The cache is cleared when a state reports
		// isPresent, or when the flow fails and a Failed state is emitted instead.
		cachedStyles ?: fileDownloader
			.createDownloaderFlow(information, this)
			.onEach { if (it.isPresent) cachedStyles = null }
			.catch { cachedStyles = null; emit(FileState.Failed(information, it)) }
			.also { cachedStyles = it }
	}

	private class NewestFirstComparator : Comparator<FileEntry> {
		override fun compare(left: FileEntry, right: FileEntry): Int {
			// The arguments are swapped, so the sort is descending by lastModified. Files modified
			// at 200 and 100 are sorted with 200 first.
			return compareValues(right.file.lastModified(), left.file.lastModified())
		}
	}

}
