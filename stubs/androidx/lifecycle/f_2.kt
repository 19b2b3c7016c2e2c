package androidx.lifecycle

/**
 * Stand-in for the shortened name of androidx.lifecycle.DefaultLifecycleObserver, of which the code
 * overrides k (onStart) and i (onStop); it is a LifecycleEventObserver that calls them.
 */
interface f_2 : LifecycleEventObserver {
    fun k(owner: LifecycleOwner) {}

    fun i(owner: LifecycleOwner) {}

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> k(source)
            Lifecycle.Event.ON_STOP -> i(source)
            else -> {}
        }
    }
}
