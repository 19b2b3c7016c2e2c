/*
 * Declares a picture store keyed by path that returns decoded bitmaps, starts background downloads
 * into a chosen directory and registers listeners.
 */
package app.account

import android.graphics.Bitmap
import pictures.PictureListener

interface PictureCache {

    fun getOrDownloadPicture(path: String?, dir: PictureDir = PictureDir.PRIMARY): Bitmap?
    fun getPicture(path: String?): Bitmap?
    fun hasPicture(path: String?): Boolean
    fun addListener(listener: PictureListener)
    fun removeListener(listener: PictureListener)
    fun downloadPicture(path: String?, dir: PictureDir = PictureDir.PRIMARY)

}
