/*
 * A label shared by the whole process, null until set, and readable from Java as a static.
 */
package feature.core

class CacheHolder {
    companion object {
        @JvmStatic
        var cachedLabel: String? = null
    }
}
