package com.priravik.priravik.feature.main.order

import androidx.fragment.app.FragmentManager
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Records whether the order screen is the only fragment left; once it is gone,
 * the watcher unregisters itself.
 */
internal class FragmentPresenceCheck(
    private val isSingle: AtomicBoolean,
    private val fragment: OrderFragment,
    private val watcher: FragmentVisibilityWatcher,
) : Function1<FragmentManager, Unit> {
    override fun invoke(manager: FragmentManager) = checkSingleFragment(manager)

    fun checkSingleFragment(manager: FragmentManager) {
        // Any OrderFragment in the list counts. With one present, isSingle is true only when it is
        // the sole fragment.
        val front = manager.fragments.firstOrNull { it is OrderFragment }
        if (front != null) {
            if (manager.fragments.size > 1) {
                isSingle.set(false)
            } else {
                isSingle.set(true)
            }
        } else {
            // With no OrderFragment left, the watcher is removed from this fragment's parent
            // manager.
            fragment.parentFragmentManager.unregisterFragmentLifecycleCallbacks(watcher)
        }
    }
}
