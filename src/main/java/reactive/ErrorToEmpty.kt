package reactive

/**
 * Replaces any error, null included, with the result of fd.k_2.o().
 */
object ErrorToEmpty : hd.d_2<Throwable, fd.k_2<Any>> {
    override fun apply(error: Throwable?): fd.k_2<Any> {
        return fd.k_2.o()
    }
}
