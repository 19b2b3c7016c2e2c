package androidx.core.view;

import android.view.ViewGroup;

/**
 * Stand-in for the shortened name of androidx.core.view.MarginLayoutParamsCompat: a(lp) is the
 * start margin, b(lp) the end margin.
 */
public final class i_2 {
    private i_2() {
    }

    public static int a(ViewGroup.MarginLayoutParams lp) {
        return MarginLayoutParamsCompat.getMarginStart(lp);
    }

    public static int b(ViewGroup.MarginLayoutParams lp) {
        return MarginLayoutParamsCompat.getMarginEnd(lp);
    }
}
