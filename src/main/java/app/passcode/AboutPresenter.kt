package app.passcode

/** What the about screen asks for beyond its texts: where its copyright page lives. */
interface AboutPresenter {
    fun getCopyrightUrl(): String
}
