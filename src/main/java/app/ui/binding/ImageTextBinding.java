/*
 * Binds an existing LinearLayout that holds an image and a text into one object with typed fields.
 * There is no inflate here, so callers pass in a view that is already built. bind requires both
 * children and throws a NullPointerException naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.priravik.base.R;
import views.ViewFinder;

public final class ImageTextBinding {
  private final LinearLayout rootView;

  public final AppCompatImageView image;

  public final TextView text;

  private ImageTextBinding(LinearLayout rootView, AppCompatImageView image,
      TextView text) {
    this.rootView = rootView;
    this.image = image;
    this.text = text;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up the image first, so a root missing both children is reported as missing id/image.
   */
  public static ImageTextBinding bind(View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = ViewFinder.findRequiredView(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewFinder.findRequiredView(rootView, id);
      if (text == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a LinearLayout.
      return new ImageTextBinding((LinearLayout) rootView, image, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
