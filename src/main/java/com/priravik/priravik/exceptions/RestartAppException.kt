package com.priravik.priravik.exceptions

/**
 * The app's state can't be restored where it failed; the screen that gets it restarts the app.
 */
class RestartAppException : Exception()
