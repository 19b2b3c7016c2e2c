/*
 * Top-level isEnabled flag whose getter always returns false.
 */
package app.wear

val isEnabled get() = false
