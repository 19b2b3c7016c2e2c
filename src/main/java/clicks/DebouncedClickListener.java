package clicks;

/** listeners.DebouncedClickListener under the name this package's callers import. */
public abstract class DebouncedClickListener extends listeners.DebouncedClickListener {
    public DebouncedClickListener(long intervalMs) {
        super(intervalMs);
    }
}
