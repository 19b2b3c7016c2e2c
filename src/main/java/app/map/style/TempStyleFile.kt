/*
 * Represents an in-progress style download stored as "<name>.temp" in a directory. abort deletes
 * that file, and the companion recognises such names and rebuilds entries from them.
 */
package app.map.style

import app.download.FileEntry
import java.io.File
import java.io.FilenameFilter
import java.util.regex.Matcher
import java.util.regex.Pattern

class TempStyleFile(
	val directory: File,
	private val name: String
) : FileEntry {

	/**
	 * The File is rebuilt on each access, and name holds only the stem without ".temp".
	 */
	override val file: File
		get() = File(directory.path, "$name.temp")

	override fun abort() {
		file.delete()
	}

	companion object TempFileFactory {
		/**
		 * Accepts only a stem of digits. Case-insensitive matching also accepts ".TEMP". Group 1
		 * is the digit stem passed to fromMatch.
		 */
		private val TEMP_NAME_PATTERN = Pattern.compile("^([\\d]+)\\.temp$", Pattern.CASE_INSENSITIVE)

		fun fromMatch(directory: File, matcher: Matcher) = TempStyleFile(directory, matcher.group(1))

		val tempPattern: Pattern = TEMP_NAME_PATTERN

		/**
		 * The filter is looser than the pattern: it admits any name containing ".temp", and the
		 * pattern narrows the list further.
		 */
		val tempFilter = FilenameFilter { _, name -> name?.contains(".temp") == true }
	}
}
