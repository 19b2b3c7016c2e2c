package listeners;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that passes on one click per interval: a click that comes sooner than
 * intervalMs after the last one passed on is dropped, so a double tap acts once.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {
    private final long intervalMs;
    private long lastClickMs = Long.MIN_VALUE;

    public DebouncedClickListener(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickMs != Long.MIN_VALUE && now - lastClickMs < intervalMs) {
            return;
        }
        lastClickMs = now;
        onDebouncedClick(v);
    }

    protected abstract void onDebouncedClick(View v);
}
