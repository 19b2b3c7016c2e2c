/*
 * Supplies the fragment's arguments Bundle on demand, reading it at each call and throwing
 * IllegalStateException when none were set.
 */
package com.priravik.priravik.feature.order_service

import android.os.Bundle
import androidx.fragment.app.Fragment

class ArgumentsProvider(private val fragment: Fragment) : Function0<Bundle> {
    override fun invoke(): Bundle {
        return fragment.arguments
                ?: throw IllegalStateException("Fragment $fragment has null arguments")
    }
}
