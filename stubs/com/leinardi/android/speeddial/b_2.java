package com.leinardi.android.speeddial;

import android.content.Context;

/** Stand-in for the shortened name of speed-dial's UiUtils: a(context, dp) is dpToPx. */
public final class b_2 {
    private b_2() {
    }

    public static int a(Context context, float dp) {
        return UiUtils.dpToPx(context, dp);
    }
}
