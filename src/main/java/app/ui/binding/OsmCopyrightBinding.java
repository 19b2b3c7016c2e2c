/*
 * Wraps a layout whose root is a single TextView with no children to find; bind checks that the
 * view is non-null and casts it, so a root of another type throws ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.Objects;

/**
 * The map data notice: the root is the text itself.
 */
public final class OsmCopyrightBinding {
  @NonNull
  private final TextView rootView;

  private OsmCopyrightBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OsmCopyrightBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");

    return new OsmCopyrightBinding((TextView) rootView);
  }
}
