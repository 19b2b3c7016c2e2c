/*
 * An open exception carrying an optional user and startup response, and reusing that response's
 * message as its own.
 */
package com.priravik.priravik.exceptions

import app.config.StartupResponse
import com.priravik.priravik.struct.User

open class AuthException(val user: User? = null, val details: StartupResponse? = null): Exception(details?.message)
