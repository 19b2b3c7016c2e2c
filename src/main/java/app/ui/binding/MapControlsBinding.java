/*
 * Gives typed access to four floating action buttons with the IDs driver_position, location,
 * zoom_in and zoom_out inside an existing ConstraintLayout. Only bind is provided, so the view
 * must already be inflated. bind resolves the IDs in that order and throws on the first missing
 * one. All four fields are final and set together, so a returned binding never has a null button.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priravik.base.R;

import androidx.viewbinding.ViewBindings;

public final class MapControlsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton driverPosition;

  @NonNull
  public final FloatingActionButton location;

  @NonNull
  public final FloatingActionButton zoomIn;

  @NonNull
  public final FloatingActionButton zoomOut;

  private MapControlsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton driverPosition, @NonNull FloatingActionButton location,
      @NonNull FloatingActionButton zoomIn, @NonNull FloatingActionButton zoomOut) {
    this.rootView = rootView;
    this.driverPosition = driverPosition;
    this.location = location;
    this.zoomIn = zoomIn;
    this.zoomOut = zoomOut;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Works on any view whose subtree holds all four IDs, but the root itself must be a
   * ConstraintLayout for the final cast.
   */
  @NonNull
  public static MapControlsBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // The result is assigned to a FloatingActionButton, so a view of another type under this ID
      // fails with ClassCastException rather than the missing-ID error.
      id = R.id.driver_position;
      FloatingActionButton driverPosition = ViewBindings.findChildViewById(rootView, id);
      if (driverPosition == null) {
        break missingId;
      }

      id = R.id.location;
      FloatingActionButton location = ViewBindings.findChildViewById(rootView, id);
      if (location == null) {
        break missingId;
      }

      // If both zoom buttons are missing, only zoom_in is reported, because the first failure ends
      // the lookups.
      id = R.id.zoom_in;
      FloatingActionButton zoomIn = ViewBindings.findChildViewById(rootView, id);
      if (zoomIn == null) {
        break missingId;
      }

      id = R.id.zoom_out;
      FloatingActionButton zoomOut = ViewBindings.findChildViewById(rootView, id);
      if (zoomOut == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null views.
      return new MapControlsBinding((ConstraintLayout) rootView, driverPosition, location, zoomIn,
          zoomOut);
    }
    // getResourceName resolves id to its full resource name for the message; an ID unknown to
    // these Resources would make it throw NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
