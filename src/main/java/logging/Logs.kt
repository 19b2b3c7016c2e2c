package logging

/**
 * Builds one log entry: Logs.newEntry().message(text).tag(*tags).throwable(t).log() writes it as
 * an error under the first tag (the tags joined in the message).
 */
object Logs {
    @JvmStatic fun newEntry(): Entry = Entry()

    class Entry internal constructor() {
        private var message: String? = null
        private var tags: List<String> = emptyList()
        private var throwable: Throwable? = null

        fun message(message: String) = apply { this.message = message }
        fun tag(vararg tags: String) = apply { this.tags = tags.toList() }
        fun throwable(throwable: Throwable?) = apply { this.throwable = throwable }

        fun log() {
            val text = listOfNotNull(
                tags.takeIf { it.isNotEmpty() }?.joinToString(",", "[", "]"),
                message ?: throwable?.message
            ).joinToString(" ")
            Logger.tag(tags.firstOrNull() ?: "Priravik").error(text, throwable)
        }
    }
}
