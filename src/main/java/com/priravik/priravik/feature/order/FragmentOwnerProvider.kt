/*
 * Wraps a fixed fragment as a function that returns it on each call.
 */
package com.priravik.priravik.feature.order

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(
    private val fragment: Fragment
) : () -> Fragment {

    override fun invoke(): Fragment = fragment
}
