package com.priravik.shared

/** A message between phone and watch: what it is (type) and what it carries (data). */
data class WearAction<T>(val type: WearActionType, val data: T?)
