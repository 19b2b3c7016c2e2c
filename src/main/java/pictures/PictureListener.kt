package pictures

/**
 * Registered with PictureCache to hear that a picture finished downloading; a listener that only
 * needs to stay registered keeps the empty default.
 */
interface PictureListener {
    fun onPictureLoaded() {}
}
