package mi

import android.util.Log

/**
 * Stand-in for the shortened name of Timber (a logging library): a is the forest, s(tag) a tagged
 * tree and p(throwable) logs it as an error. Hands on to Android's log.
 */
class a_2 private constructor() {
    class Tree internal constructor(private val tag: String) {
        fun p(throwable: Throwable) {
            Log.e(tag, throwable.message.orEmpty(), throwable)
        }
    }

    class Forest internal constructor() {
        fun s(tag: String): Tree = Tree(tag)
    }

    companion object {
        @JvmField val a = Forest()
    }
}
