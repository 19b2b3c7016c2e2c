/*
 * Binds the login-required layout: bind finds container, image, text and button by ID, in that
 * order, and keeps them with the FrameLayout root. The first view not found ends the labelled
 * block, and its resource name goes into the NullPointerException; the views after it are not
 * searched.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;

/**
 * The state of a screen that needs a login: a picture, a text and the login button.
 */
public final class UnauthorizedBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialButton button;

  private UnauthorizedBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView image, @NonNull TextView text, @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
    this.text = text;
    this.button = button;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnauthorizedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // The other three views are also searched from rootView rather than from container, so they
      // are found wherever they sit under the root.
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // Reached only when all four views were found; the cast expects the root to be a FrameLayout
      // and throws ClassCastException otherwise.
      return new UnauthorizedBinding((FrameLayout) rootView, container, image, text, button);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
