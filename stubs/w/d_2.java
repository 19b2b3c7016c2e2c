package w;

/** Stand-in for the shortened name of androidx.core.graphics.ColorUtils: j(color, alpha) is setAlphaComponent. */
public final class d_2 {
    private d_2() {
    }

    public static int j(int color, int alpha) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, alpha);
    }
}
