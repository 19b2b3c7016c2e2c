package app.download

import java.io.File

/**
 * Pairs a local target file with an abort step used on failure.
 */
interface FileEntry {
    val file: File
    fun abort()
}
