package s0;

import android.content.Context;
import androidx.multidex.MultiDex;

/**
 * Stand-in for the shortened name of androidx.multidex.MultiDex: l(context) is install.
 */
public final class a_2 {
    private a_2() {
    }

    public static void l(Context context) {
        MultiDex.install(context);
    }
}
