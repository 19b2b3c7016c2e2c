package app.download

/**
 * Renames an existing file to another entry's path; null when renaming throws.
 */
fun FileEntry.moveFile(newFileEntry: FileEntry): Unit? = runCatching<Unit> {
    file.takeIf { it.exists() }?.renameTo(newFileEntry.file)
}.getOrNull()
