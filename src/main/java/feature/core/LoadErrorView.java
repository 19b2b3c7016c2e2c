package feature.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;

/**
 * What every host of a presenter (activity, fragment, dialog, service) offers it: whether it can
 * still take calls, its context, and how it answers an error. Declared in Java so that screens may
 * override these with nullable or non-null parameters alike.
 */
public interface LoadErrorView {

    boolean isActive();

    Context getAppContext();

    /**
     * An error handed to the host, by a presenter or by one of its own coroutines. The base reaction
     * is the restart check.
     */
    default void onError(Exception e) {
        restartAppIfNeeded(e);
    }

    /**
     * Restarts the app on a RestartAppException; hosts that cannot restart ignore it.
     */
    default void restartAppIfNeeded(Exception e) {
    }

    /**
     * A plain snackbar over the host's content: the activity's content view or the fragment's
     * view; null when there is none or nothing to say. Screens override it to anchor or style it,
     * and fall back to this one.
     */
    default Snackbar createSnackbar(String message, int duration) {
        View root = null;
        if (this instanceof Activity) {
            root = ((Activity) this).findViewById(android.R.id.content);
        } else if (this instanceof Fragment) {
            root = ((Fragment) this).getView();
        }
        if (root == null || message == null || message.isEmpty()) {
            return null;
        }
        return Snackbar.make(root, message, duration);
    }
}
