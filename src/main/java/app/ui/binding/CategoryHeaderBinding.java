/*
 * Wraps the root of the category header layout, which has no child views to look up; bind only
 * checks that the view is non-null and casts it, so a root that is not a LinearLayout throws
 * ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The header above the tariff categories.
 */
public final class CategoryHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  private CategoryHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryHeaderBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new CategoryHeaderBinding((LinearLayout) rootView);
  }
}
