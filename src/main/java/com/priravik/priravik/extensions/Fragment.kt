/*
 * Runs a task each time the fragment's view lifecycle emits a given event, or only the first time
 * when removeObserver is true. It reads viewLifecycleOwner, so it must be called once the view
 * exists, for example in onViewCreated.
 */
package com.priravik.priravik.extensions

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

fun Fragment.runOnLifecycleEvent(event: Lifecycle.Event, removeObserver: Boolean = false, task: () -> Unit) {
    viewLifecycleOwner.lifecycle.addObserver(object: LifecycleEventObserver {
        override fun onStateChanged(source: LifecycleOwner, currentEvent: Lifecycle.Event) {
            if (event == currentEvent) {
                task.invoke()

                // The observer is removed only after the task has run, so a one-shot task still
                // gets its event.
                if (removeObserver)
                    viewLifecycleOwner.lifecycle.removeObserver(this)
            }
        }
    }
    )
}
