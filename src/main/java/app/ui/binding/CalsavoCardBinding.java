package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

/**
 * The root must be a CardView containing ivBackgroundImage and tvCalsavoText. There is no inflate,
 * so this binds a view that was inflated elsewhere.
 */
public final class CalsavoCardBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView calsavoText;

  private CalsavoCardBinding(@NonNull CardView rootView, @NonNull ImageView backgroundImage,
      @NonNull TextView calsavoText) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.calsavoText = calsavoText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CalsavoCardBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.ivBackgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.tvCalsavoText;
      TextView calsavoText = ViewBindings.findChildViewById(rootView, id);
      if (calsavoText == null) {
        break missingId;
      }

      // The CardView cast runs after both lookups, so a missing child is reported before a wrong
      // root type.
      return new CalsavoCardBinding((CardView) rootView, backgroundImage, calsavoText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
