package host;

/**
 * An activity that hosts the login-style steps (phone, code, wallet forms): its fragments set the
 * toolbar title and fade the toolbar and its shadow as they scroll. In Java so that fragments read
 * the toolbar height both as toolbarHeight and through getToolbarHeight().
 */
public interface LoginHost {

    /** 0 while the toolbar is missing or not measured yet. */
    int getToolbarHeight();

    void setToolbarTitle(CharSequence title);

    default void setToolbarAlpha(float alpha) {
    }

    default void setHeaderAlpha(float alpha) {
        setToolbarAlpha(alpha);
    }

    /** The scroll distance over which a step fades the toolbar in. */
    default int getScrollThreshold() {
        return getToolbarHeight();
    }

    default int getHeaderHeight() {
        return getToolbarHeight();
    }

    /** Progress of a multi-step flow, from 0 to 1; hosts without a progress line ignore it. */
    default void setProgress(float progress) {
    }
}
