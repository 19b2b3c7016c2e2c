package mi

import android.util.Log

/**
 * Stand-in for the shortened name of Timber (a logging library): a is the forest, and s(tag),
 * on the class or the forest, a tagged tree. Its calls log at these levels: a debug, b and i
 * info, o warning, d(throwable, message) debug with the throwable, c(throwable) and p(throwable)
 * error. A message with arguments is a String.format pattern. Hands on to Android's log.
 */
class a_2 private constructor() {
    class Tree internal constructor(private val tag: String) {
        private fun format(message: String, args: Array<out Any?>) =
            if (args.isEmpty()) message else String.format(message, *args)

        fun a(message: String, vararg args: Any?) {
            Log.d(tag, format(message, args))
        }

        fun b(message: String, vararg args: Any?) {
            Log.i(tag, format(message, args))
        }

        fun i(message: String, vararg args: Any?) {
            Log.i(tag, format(message, args))
        }

        fun o(message: String, vararg args: Any?) {
            Log.w(tag, format(message, args))
        }

        fun d(throwable: Throwable?, message: String, vararg args: Any?) {
            Log.d(tag, format(message, args), throwable)
        }

        fun c(throwable: Throwable) {
            Log.e(tag, throwable.message.orEmpty(), throwable)
        }

        fun p(throwable: Throwable) {
            Log.e(tag, throwable.message.orEmpty(), throwable)
        }
    }

    class Forest internal constructor() {
        fun s(tag: String): Tree = Tree(tag)
    }

    companion object {
        @JvmField val a = Forest()

        @JvmStatic fun s(tag: String): Tree = Tree(tag)
    }
}
