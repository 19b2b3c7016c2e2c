package androidx.core.view;

import android.view.View;

/** Stand-in for the shortened name of androidx.core.view.ViewCompat: V(view) is isAttachedToWindow. */
public final class b0_2 {
    private b0_2() {
    }

    public static boolean V(View view) {
        return ViewCompat.isAttachedToWindow(view);
    }
}
