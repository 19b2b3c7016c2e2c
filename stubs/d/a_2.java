package d;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the shortened name of androidx.appcompat.content.res.AppCompatResources:
 * b(context, resId) loads a drawable (vector ones included). Hands on to AppCompatResources.
 */
public final class a_2 {
    private a_2() {
    }

    public static Drawable b(Context context, int resId) {
        return androidx.appcompat.content.res.AppCompatResources.getDrawable(context, resId);
    }
}
