package mi

import android.util.Log

/**
 * Stand-in for the shortened name of Timber (a logging library): a is the forest, and s(tag),
 * on the class or the forest, a tagged tree. Its calls log at these levels: a debug, b and i
 * info, o warning, d(throwable, message) debug with the throwable, c(throwable) and p(throwable)
 * error. A message with arguments is a String.format pattern. Hands on to Android's log. a_3 is
 * the debug tree; the forest's r(tree) plants it, and logging starts with the first tree planted.
 */
class a_2 private constructor() {
    class Tree internal constructor(private val tag: String) {
        private fun format(message: String, args: Array<out Any?>) =
            if (args.isEmpty()) message else String.format(message, *args)

        private inline fun log(write: () -> Unit) {
            if (planted.isNotEmpty()) write()
        }

        fun a(message: String, vararg args: Any?) {
            log { Log.d(tag, format(message, args)) }
        }

        fun b(message: String, vararg args: Any?) {
            log { Log.i(tag, format(message, args)) }
        }

        fun i(message: String, vararg args: Any?) {
            log { Log.i(tag, format(message, args)) }
        }

        fun o(message: String, vararg args: Any?) {
            log { Log.w(tag, format(message, args)) }
        }

        fun d(throwable: Throwable?, message: String, vararg args: Any?) {
            log { Log.d(tag, format(message, args), throwable) }
        }

        fun c(throwable: Throwable) {
            log { Log.e(tag, throwable.message.orEmpty(), throwable) }
        }

        fun p(throwable: Throwable) {
            log { Log.e(tag, throwable.message.orEmpty(), throwable) }
        }
    }

    class Forest internal constructor() {
        fun s(tag: String): Tree = Tree(tag)

        fun r(tree: a_3) {
            planted.add(tree)
        }
    }

    class a_3

    companion object {
        private val planted = java.util.concurrent.CopyOnWriteArrayList<a_3>()

        @JvmField val a = Forest()

        @JvmStatic fun s(tag: String): Tree = Tree(tag)
    }
}
