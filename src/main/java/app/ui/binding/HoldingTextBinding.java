/*
 * Binds an already inflated ConstraintLayout that must contain holding_text, left_icon and
 * right_icon. Only bind is provided, so callers pass an existing view rather than inflating
 * through this class.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priravik.base.R;

import androidx.viewbinding.ViewBindings;

public final class HoldingTextBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView holdingText;

  @NonNull
  public final ImageView imageView3;

  private HoldingTextBinding(@NonNull ConstraintLayout rootView, @NonNull TextView holdingText,
      @NonNull ImageView imageView2, @NonNull ImageView imageView3) {
    this.rootView = rootView;
    this.holdingText = holdingText;
    this.imageView3 = imageView3;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HoldingTextBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.holding_text;
      TextView holdingText = ViewBindings.findChildViewById(rootView, id);
      if (holdingText == null) {
        break missingId;
      }

      // left_icon must be present, otherwise bind fails here before right_icon is checked.
      id = R.id.left_icon;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      // The view with ID right_icon becomes the public field imageView3.
      id = R.id.right_icon;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
        break missingId;
      }

      // All lookups have succeeded; the cast still throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new HoldingTextBinding((ConstraintLayout) rootView, holdingText, imageView2,
          imageView3);
    }
    // id is the last ID assigned, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
