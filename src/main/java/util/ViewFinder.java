package util;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

/** The child-view lookup of the view bindings: null for a view that is absent. */
public final class ViewFinder {
  private ViewFinder() {
  }

  /** The view with this id among the views under the root, the root itself left out. */
  @Nullable
  public static <T extends View> T findChildViewById(@NonNull View rootView, @IdRes int id) {
    return ViewBindings.findChildViewById(rootView, id);
  }
}
