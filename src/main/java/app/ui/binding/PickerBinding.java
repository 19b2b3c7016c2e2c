/*
 * Binds an existing picker view made of up and down buttons and a RecyclerView. There is no
 * inflate method, so callers pass a view they already have. bind looks up bDown, bUp and rvPicker
 * in that order and throws naming the first missing one.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.priravik.base.R;

public final class PickerBinding {
  @NonNull
  public final ShapeableImageView btnDown;

  @NonNull
  public final ShapeableImageView btnUp;

  @NonNull
  public final RecyclerView rvPicker;

  private PickerBinding(@NonNull LinearLayout rootView, @NonNull ShapeableImageView btnDown,
      @NonNull ShapeableImageView btnUp, @NonNull RecyclerView rvPicker) {
    this.btnDown = btnDown;
    this.btnUp = btnUp;
    this.rvPicker = rvPicker;
  }

  @NonNull
  public static PickerBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bDown;
      ShapeableImageView btnDown = ViewBindings.findChildViewById(rootView, id);
      if (btnDown == null) {
        break missingId;
      }

      id = R.id.bUp;
      ShapeableImageView btnUp = ViewBindings.findChildViewById(rootView, id);
      if (btnUp == null) {
        break missingId;
      }

      id = R.id.rvPicker;
      RecyclerView rvPicker = ViewBindings.findChildViewById(rootView, id);
      if (rvPicker == null) {
        break missingId;
      }

      // The LinearLayout cast still runs here, so the root must be a LinearLayout, or bind throws
      // ClassCastException after all three lookups succeed.
      return new PickerBinding((LinearLayout) rootView, btnDown, btnUp, rvPicker);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
