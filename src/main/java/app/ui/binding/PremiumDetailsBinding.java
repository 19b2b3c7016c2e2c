/*
 * Binds the premium details screen: a FrameLayout root with a share button, description text,
 * picture and an included toolbar. inflate builds the view from its layout and hands it to bind.
 * bind requires all four children and wraps the toolbar in its own ToolbarIncludeBinding, so the
 * toolbar's inner views are reached through the toolbar field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TextAccentButton;

public final class PremiumDetailsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextAccentButton premiumShareButton;

  @NonNull
  public final TextView premiumDescription;

  @NonNull
  public final ImageView premiumPicture;

  /**
   * Nested binding for the included toolbar, built by bind from the toolbar child view.
   */
  @NonNull
  public final ToolbarIncludeBinding toolbar;

  private PremiumDetailsBinding(@NonNull FrameLayout rootView,
      @NonNull TextAccentButton premiumShareButton, @NonNull TextView premiumDescription,
      @NonNull ImageView premiumPicture, @NonNull ToolbarIncludeBinding toolbar) {
    this.rootView = rootView;
    this.premiumShareButton = premiumShareButton;
    this.premiumDescription = premiumDescription;
    this.premiumPicture = premiumPicture;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PremiumDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching supplies layout params and still returns the
    // screen root, which bind needs.
    View root = inflater.inflate(R.layout.activity_premium_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PremiumDetailsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    missingId: {
      id = R.id.bPremiumShare;
      // The custom button type is enforced by the cast at this assignment, so another view class
      // under bPremiumShare throws ClassCastException here.
      TextAccentButton premiumShareButton = ViewBindings.findChildViewById(rootView, id);
      if (premiumShareButton == null) {
        break missingId;
      }

      id = R.id.premium_description;
      TextView premiumDescription = ViewBindings.findChildViewById(rootView, id);
      if (premiumDescription == null) {
        break missingId;
      }

      id = R.id.premium_picture;
      ImageView premiumPicture = ViewBindings.findChildViewById(rootView, id);
      if (premiumPicture == null) {
        break missingId;
      }

      // The toolbar is checked here first so its absence yields the missing-view error naming
      // toolbar. Only then is it passed to ToolbarIncludeBinding.bind. Failures inside that call
      // are not caught here and propagate out of this method.
      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarIncludeBinding binding_toolbar = ToolbarIncludeBinding.bind(toolbar);

      return new PremiumDetailsBinding((FrameLayout) rootView, premiumShareButton,
          premiumDescription, premiumPicture, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
