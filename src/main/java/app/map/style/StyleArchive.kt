/*
 * Maps a style name to a .zip file in a directory and deletes that file on abort. The companion
 * offers a filter and a pattern for recognising such files.
 */
package app.map.style

import app.download.FileEntry
import java.io.File
import java.io.FilenameFilter
import java.util.regex.Matcher
import java.util.regex.Pattern

class StyleArchive(private val directory: File, val name: String) : FileEntry {
    companion object Factory {
        private val ZIP_PATTERN = Pattern.compile("^([\\w-]+)\\.zip\$", Pattern.CASE_INSENSITIVE)
        private val ZIP_FILTER = FilenameFilter { _, filename -> isZipName(filename) }

        /**
         * Unlike ZIP_PATTERN, this check is case-sensitive and accepts any characters before the
         * suffix.
         */
        private fun isZipName(filename: String?) = filename?.endsWith(".zip") == true

        val zipFilter:  FilenameFilter
            get() = ZIP_FILTER

        val zipPattern: Pattern
            get() = ZIP_PATTERN

        fun create(directory: File, matcher: Matcher) =
            StyleArchive(directory, matcher.group(1))
    }

    override val file: File
        get() = File(directory.path, "$name.zip")

    override fun abort() {
        file.delete()
    }
}
