/*
 * Fragment lifecycle listener that reruns the single-OrderFragment check on every attach and
 * detach in its manager, writing the result into the shared flag.
 */
package com.priravik.priravik.feature.main.order

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import java.util.concurrent.atomic.AtomicBoolean

class FragmentVisibilityWatcher(isSingle: AtomicBoolean, fragment: OrderFragment) : FragmentManager.FragmentLifecycleCallbacks() {
    /**
     * Receives this watcher so the check can unregister it once no OrderFragment remains.
     */
    private val callback: (FragmentManager) -> Unit = FragmentPresenceCheck(isSingle, fragment, this)

    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        callback(fm)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        callback(fm)
    }
}
