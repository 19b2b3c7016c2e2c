package mi

import android.util.Log

/**
 * Stand-in for the tagged logger under its shortened name (`a_2.s(tag)` or `a_2.a.s(tag)`): each
 * message goes to android.util.Log under the tag.
 */
class a_2 {
    class Tree(private val tag: String) {
        /** Debug message, formatted with args when there are any. */
        fun a(message: String, vararg args: Any?) = Log.d(tag, format(message, args))

        /** Warning message. */
        fun b(message: String, vararg args: Any?) = Log.w(tag, format(message, args))

        fun i(message: String, vararg args: Any?) = Log.i(tag, format(message, args))

        /** Verbose message. */
        fun o(message: String, vararg args: Any?) = Log.v(tag, format(message, args))

        fun d(error: Throwable?, message: String, vararg args: Any?) = Log.d(tag, format(message, args), error)

        /** Error with its cause. */
        fun c(error: Throwable?) = Log.e(tag, error?.message, error)

        fun p(error: Throwable) = Log.e(tag, error.message.orEmpty(), error)

        private fun format(message: String, args: Array<out Any?>) =
            if (args.isEmpty()) message else String.format(message, *args)
    }

    companion object a {
        fun s(tag: String) = Tree(tag)
    }
}
