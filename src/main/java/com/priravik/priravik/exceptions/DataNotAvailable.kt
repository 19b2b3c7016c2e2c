/*
 * An open exception whose optional reason is also its message.
 */
package com.priravik.priravik.exceptions

open class DataNotAvailable(val reason: String? = null): Exception(reason)
