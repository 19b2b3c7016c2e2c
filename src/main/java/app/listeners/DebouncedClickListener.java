package app.listeners;

import android.view.View;

/**
 * listeners.DebouncedClickListener under the name this package's callers import; a caller
 * overrides either onDebouncedClick or onSingleClick, which the first hands on to.
 */
public abstract class DebouncedClickListener extends listeners.DebouncedClickListener {
    public DebouncedClickListener(long intervalMs) {
        super(intervalMs);
    }

    @Override
    protected void onDebouncedClick(View v) {
        onSingleClick(v);
    }

    protected void onSingleClick(View v) {
    }
}
