package com.priravik.priravik.exceptions

/**
 * The client could not be brought up again (settings or stored startup failed): screens restart
 * the app on it.
 */
class RestartAppException : Exception()
