/*
 * Wraps the order action button layout, exposing its root ConstraintLayout, badge container, icon
 * and label as public fields. inflate builds the view tree from the layout and hands it to bind,
 * which looks up each child by id and either builds the holder or throws with the resource name of
 * the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

public final class ActionButtonBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final TextView text;

  private ActionButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout root, @NonNull FrameLayout badgeContainer,
      @NonNull AppCompatImageView icon, @NonNull TextView text) {
    this.root = root;
    this.badgeContainer = badgeContainer;
    this.icon = icon;
    this.text = text;
  }

  @NonNull
  public static ActionButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets the parent supply layout params; attaching is
    // done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_order_action_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionButtonBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view message.
      ConstraintLayout root = (ConstraintLayout) rootView;

      // Assigning id before each lookup is what lets the code after the block report the failed
      // one; any new lookup must follow the same pattern.
      id = R.id.flBadgeContainer;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ActionButtonBinding((ConstraintLayout) rootView, root, badgeContainer, icon, text
      );
    }
    // getResourceName gives the package:type/entry form, so a missing icon reads as ...:id/ivIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
