/*
 * Keeps one shared FallbackBuiltIns instance, returned by a(); construction calls f(true), and M()
 * always returns xf.c_2.a_2.a.
 */
package app.builtins

import tf.h_2

private class FallbackBuiltIns private constructor() : h_2(jh.f_2("FallbackBuiltIns")) {
    companion object {
        private val h: h_2 = FallbackBuiltIns()

        fun a(): h_2 {
            return h
        }
    }

    init {
        f(true)
    }

    protected override fun M(): xf.c_2.a_2 {
        return xf.c_2.a_2.a
    }
}
