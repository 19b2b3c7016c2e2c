package androidx.lifecycle;

/**
 * Stand-in for the shortened name of androidx.lifecycle.SavedStateHandle, the state a view-model
 * component is built for; it holds the real SavedStateHandle.
 */
public final class c0_2 {
    public final SavedStateHandle handle;

    public c0_2(SavedStateHandle handle) {
        this.handle = handle;
    }
}
