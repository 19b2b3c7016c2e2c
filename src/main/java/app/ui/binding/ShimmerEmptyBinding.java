/*
 * Binds the shimmer placeholder layout: bind finds the container LinearLayout by ID and keeps it
 * with the ShimmerPriravikLayout root. A missing container gives a NullPointerException with its
 * resource name; a root of another type fails the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.ShimmerPriravikLayout;

/**
 * The loading placeholders of a list, filled into container.
 */
public final class ShimmerEmptyBinding {
  @NonNull
  private final ShimmerPriravikLayout rootView;

  @NonNull
  public final LinearLayout container;

  private ShimmerEmptyBinding(@NonNull ShimmerPriravikLayout rootView, @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @NonNull
  public ShimmerPriravikLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShimmerEmptyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // container is the only required child, so this one lookup decides whether bind succeeds.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      return new ShimmerEmptyBinding((ShimmerPriravikLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
