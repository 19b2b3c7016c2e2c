/*
 * Binds the splash screen layout: logo images and their containers, a reveal container, and a
 * status row with a progress indicator and text. Either inflate overload builds the tree from the
 * layout and passes it to bind; the one-argument form uses no parent and never attaches. bind
 * resolves the children in a fixed order and throws naming the first missing id. The root is
 * exposed both by getRoot and as container, and the two are the same ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;

public final class SplashBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a child lookup: bind casts the root view itself into this field.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView customLogo;

  @NonNull
  public final FrameLayout flCustomLogoContainer;

  @NonNull
  public final FrameLayout flRevealContainer;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final CustomProgressBar statusCircularProgress;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final TextView statusText;

  /**
   * Several parameters share a type (ImageView, FrameLayout), so the positional call in bind must
   * keep this order; swapping customLogo and logo compiles but binds them the wrong way round.
   */
  private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView customLogo,
      @NonNull FrameLayout flCustomLogoContainer, @NonNull FrameLayout flRevealContainer,
      @NonNull ImageView logo, @NonNull ConstraintLayout container,
      @NonNull CustomProgressBar statusCircularProgress, @NonNull LinearLayout statusLayout,
      @NonNull TextView statusText) {
    this.rootView = rootView;
    this.customLogo = customLogo;
    this.flCustomLogoContainer = flCustomLogoContainer;
    this.flRevealContainer = flRevealContainer;
    this.logo = logo;
    this.container = container;
    this.statusCircularProgress = statusCircularProgress;
    this.statusLayout = statusLayout;
    this.statusText = statusText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params; the caller places it, for example
    // as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SplashBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.custom_logo;
      ImageView customLogo = ViewBindings.findChildViewById(rootView, id);
      if (customLogo == null) {
        break missingId;
      }

      id = R.id.flCustomLogoContainer;
      FrameLayout flCustomLogoContainer = ViewBindings.findChildViewById(rootView, id);
      if (flCustomLogoContainer == null) {
        break missingId;
      }

      id = R.id.flRevealContainer;
      FrameLayout flRevealContainer = ViewBindings.findChildViewById(rootView, id);
      if (flRevealContainer == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Cast between lookups: a root that is not a ConstraintLayout fails with ClassCastException
      // once custom_logo through logo are found, before the status views are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.status_circular_progress;
      CustomProgressBar statusCircularProgress = ViewBindings.findChildViewById(rootView, id);
      if (statusCircularProgress == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      return new SplashBinding((ConstraintLayout) rootView, customLogo, flCustomLogoContainer,
          flRevealContainer, logo, container, statusCircularProgress, statusLayout, statusText);
    }
    // id holds the last value set before the break; with status_text missing, the message ends in
    // :id/status_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
