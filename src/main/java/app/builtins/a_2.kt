/*
 * Supplies one member named clone for the containing class: i() builds it through g0_2.h1 with
 * kind DECLARATION, configures it through N0, and returns it as a one-element list.
 */
package app.builtins

import jh.n_2
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.g_2
import kotlin.reflect.jvm.internal.impl.descriptors.b_2
import kotlin.reflect.jvm.internal.impl.descriptors.e_2
import kotlin.reflect.jvm.internal.impl.descriptors.f_2
import wf.c_2
import wf.p0_2
import wf.p_2
import yf.g0_2

class a_2(storageManager: n_2, containingClass: c_2) :
    dh.e_2(storageManager, containingClass) {

    override fun i(): List<e_2> {
        val name = f
        val descriptor = g0_2.h1(
            l(), g_2.j.b(),
            name, b_2.a_2.DECLARATION, p0_2.a
        )
        // N0 gets null first, empty lists third and fourth, and OPEN with p_2.c last; its second
        // and fifth arguments are read from l().
        descriptor.N0(
            null, l().F0(), listOf(),
            listOf(), ah.a_2.g(l()).i(), f_2.OPEN,
            p_2.c)
        return listOf<e_2>(descriptor)
    }

    companion object {
        val f: ug.f_2 = ug.f_2.k("clone")
    }
}
