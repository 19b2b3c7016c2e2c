/*
 * An open exception whose optional reason is its message, with an optional region string.
 */
package com.priravik.priravik.exceptions

open class RegionNotAvailable(val reason: String? = null, val region: String? = null): Exception(reason)
