package app.account

/**
 * Maps each picture storage kind to its private directory name.
 */
enum class PictureDir(val dir: String) {
    PRIMARY("Images"),
    TEMP("ImagesTemp")
}
