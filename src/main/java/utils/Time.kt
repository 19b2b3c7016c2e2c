package utils

/** time.Duration under the name its callers import. */
typealias Time = time.Duration
