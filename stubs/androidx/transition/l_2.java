package androidx.transition;

import android.view.ViewGroup;

/** Stand-in for the shortened name of androidx.transition.TransitionManager: b(root, transition) is beginDelayedTransition. */
public final class l_2 {
    private l_2() {
    }

    public static void b(ViewGroup sceneRoot, Transition transition) {
        TransitionManager.beginDelayedTransition(sceneRoot, transition);
    }
}
