/*
 * Data class holding one value; its equality and hashCode come from that value.
 */
package reactive

data class Optional<M>(val value: M)
