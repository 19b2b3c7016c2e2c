package views;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/**
 * The view lookups of the view bindings. Each returns null for a view that is absent, and the
 * binding names the missing id in its own error.
 */
public final class ViewFinder {
  private ViewFinder() {
  }

  /** The view with this id: the root itself or any view under it. */
  @Nullable
  public static <T extends View> T find(@NonNull View rootView, @IdRes int id) {
    return rootView.findViewById(id);
  }

  /** The view with this id among the views under the root, the root itself left out. */
  @Nullable
  public static <T extends View> T findChildViewById(@NonNull View rootView, @IdRes int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }

  /** A view that the layout must hold; null when it does not, for the caller to report. */
  @Nullable
  public static <T extends View> T findRequiredView(@NonNull View rootView, @IdRes int id) {
    return rootView.findViewById(id);
  }
}
