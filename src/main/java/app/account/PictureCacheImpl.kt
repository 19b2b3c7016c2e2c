/*
 * Keeps downloaded pictures as files named by the MD5 hex of their path, with a memory LRU cache
 * of decoded bitmaps in front. getOrDownloadPicture returns a bitmap at once when a file exists.
 * Otherwise it starts downloadPicture, which streams into a buffer directory, renames the file
 * into its target directory and then notifies every listener. Callers are expected to call
 * getPicture again after that notice. The listeners and downloads maps are each guarded by their
 * own lock, since downloads run on coroutine threads.
 */
package app.account

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.util.LruCache
import androidx.exifinterface.media.ExifInterface
import pictures.PictureListener
import app.logging.Logger
import app.ui2.Md5Hasher
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PictureCacheImpl(val context: Context):
    PictureCache {

    /**
     * Staging directory for downloads still being written; emptied whenever an instance is
     * constructed.
     */
    private val bufferDir = "ImagesBuffer"
    /**
     * Keyed by the listener's class name, so a second listener of the same class replaces the
     * first.
     */
    private val listeners = mutableMapOf<String, PictureListener>()
    /**
     * One job per path; entries stay after completion and a completed job is replaced on the next
     * request.
     */
    private val downloads = mutableMapOf<String, Job?>()

    // size in kilobytes: an eighth of the maximum heap
    private val memoryCache = object: LruCache<String, Bitmap>((Runtime.getRuntime().maxMemory()/1024).toInt()/8) {

        // Must return kilobytes to match the cache size, e.g. a 1000x1000 ARGB_8888 bitmap is
        // 4,000,000 bytes, which counts as 3906.
        override fun sizeOf(key: String, bitmap: Bitmap): Int {
            return bitmap.byteCount/1024
        }

    }

    /**
     * Files in TEMP and partly written buffer files last only until the next instance is built;
     * PRIMARY is kept.
     */
    init {

        val images = context.getDir(PictureDir.TEMP.dir, Context.MODE_PRIVATE)
        deleteRecursively(images)

        val buffer = context.getDir(bufferDir, Context.MODE_PRIVATE)
        deleteRecursively(buffer)

    }

    /**
     * Children are deleted first because File.delete fails on a non-empty directory; any error is
     * swallowed.
     */
    private fun deleteRecursively(file: File) {
        try {
            if (file.isDirectory) {
                file.listFiles()?.forEach {
                    deleteRecursively(it)
                }
            }

            file.delete()

        } catch (ignored: Throwable) {}
    }


    /**
     * Reads the EXIF orientation from the file itself; at 0 degrees the same bitmap is returned,
     * otherwise a new, rotated copy.
     */
    private fun rotateBitmap(bitmap: Bitmap, path: String?) :Bitmap {

        val orientation = if (path != null) ExifInterface(path).rotationDegrees else 0
        if (orientation == 0) return bitmap

        val matrix = Matrix()
        matrix.setRotate(orientation.toFloat())
        return Bitmap.createBitmap(bitmap, 0,0, bitmap.width, bitmap.height, matrix, true)

    }

    /**
     * getDir creates the private directory if it is missing, so the returned file's parent always
     * exists.
     */
    private fun fileFor(name: String, type: PictureDir): File {
        val dir = context.getDir(type.dir, Context.MODE_PRIVATE)
        return File(dir, name)
    }

    /**
     * Runs on the downloading coroutine's thread while holding the listeners lock.
     */
    private fun dispatchToListeners() {
        synchronized(listeners) {
            listeners.forEach { (_, listener) ->
                listener.onPictureLoaded()
            }
        }
    }

    /**
     * Returns null both for a blank path and while a download is pending.
     */
    override fun getOrDownloadPicture(path: String?, dir: PictureDir): Bitmap? {
        if (path.isNullOrBlank()) {
            return null
        }
        if (hasPicture(path)) {
            getPicture(path)?.let {
                return it
            } ?: kotlin.run {
                downloadPicture(path, dir)
            }
        } else {
            downloadPicture(path, dir)
        }
        return null
    }

    override fun getPicture(path: String?): Bitmap? {
        if (path.isNullOrBlank()) {
            return null
        }

        val name = Md5Hasher.md5Hex(path)
        // PRIMARY is checked before TEMP, so a picture in both is read from PRIMARY.
        listOf(fileFor(name, PictureDir.PRIMARY), fileFor(name, PictureDir.TEMP)).forEach {
            if (it.exists()) {
                // The memory cache key is the hashed name alone, so both directories share one
                // entry per path.
                var bitmap = try { memoryCache.get(name) } catch (ignored: Throwable) { null }
                if (bitmap == null) {
                    bitmap = try {
                        val decoded: Bitmap = BitmapFactory.Options().run {
                            inPreferredConfig = Bitmap.Config.ARGB_8888
                            BitmapFactory.decodeFile(it.absolutePath, this)
                        }
                        // The rotated bitmap is what gets cached, so EXIF is read once per cache
                        // entry.
                        rotateBitmap(decoded, it.absolutePath)
                    } catch (ignored: Throwable) { null }
                    bitmap?.let { loaded ->
                        try {
                            memoryCache.put(name, loaded)
                        } catch (ignored: Throwable) {}
                    }
                }
                // Returns as soon as one file exists, even if decoding gave null; TEMP is not
                // tried after a failed PRIMARY file.
                return bitmap
            }
        }

        return null
    }

    override fun hasPicture(path: String?): Boolean {
        if (path.isNullOrBlank()) {
            return false
        }

        val name = Md5Hasher.md5Hex(path)
        // Checks only the disk, not the memory cache.
        return listOf(fileFor(name, PictureDir.PRIMARY), fileFor(name, PictureDir.TEMP)).any {
            it.exists()
        }
    }

    override fun addListener(listener: PictureListener) {
        synchronized(listeners) {
            listeners[listener.javaClass.canonicalName!!] = listener
        }
    }

    override fun removeListener(listener: PictureListener) {
        synchronized(listeners) {
            listeners.remove(listener.javaClass.canonicalName!!)
        }
    }

    override fun downloadPicture(path: String?, dir: PictureDir) {
        if (path.isNullOrBlank()) {
            return
        }

        synchronized(downloads) {
            var job = downloads[path]
            // Skips a new download while one for the same path is still running.
            if (job == null || job.isCompleted) {
                job = GlobalScope.launch {
                    try {
                        Logger.log(path ?: "")
                        val url = URL(path)
                        val stream = FirebasePerfUrlConnection.openStream(url)

                        try {

                            val name = Md5Hasher.md5Hex(path)

                            // Writing to the buffer first keeps hasPicture from seeing a
                            // half-written target file.
                            val temp = File(context.getDir(bufferDir, Context.MODE_PRIVATE), name)
                            val target = File(context.getDir(dir.dir, Context.MODE_PRIVATE), name)

                            var fos: FileOutputStream? = null
                            try {

                                fos = FileOutputStream(temp)
                                val buffer = ByteArray(1024)
                                var length: Int
                                // Copies 1 KB at a time until read returns -1 at end of stream.
                                while (stream.read(buffer).also { length = it } > 0) {
                                    fos.write(buffer, 0, length)
                                }
                                fos.close()

                                // move from the buffer folder to the target folder
                                try {
                                    temp.renameTo(target)
                                } catch (ignored: Throwable) {}

                            } catch (e: Throwable) {
                                try {
                                    e.printStackTrace()
                                    fos?.close()
                                    temp.delete()
                                } catch (ignored: Throwable) {}
                            }

                            // Reached even when the write failed; skipped only if opening the
                            // stream threw.
                            dispatchToListeners()

                        } catch (ignored: Throwable) {}
                        try {
                            stream.close()
                        } catch (ignored: Throwable) {}
                    } catch (e: Throwable) {
                    }
                }
                downloads[path] = job
            }
        }
    }

}
