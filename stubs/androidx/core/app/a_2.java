package androidx.core.app;

import android.app.Activity;

/** Stand-in for the shortened name of androidx.core.app.ActivityCompat: a(activity) is finishAffinity. */
public final class a_2 {
    private a_2() {
    }

    public static void a(Activity activity) {
        ActivityCompat.finishAffinity(activity);
    }
}
