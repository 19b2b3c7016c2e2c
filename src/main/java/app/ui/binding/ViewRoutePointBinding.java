/*
 * Binds the route point layout, whose ConstraintLayout root holds a card button with title,
 * subtitle, icons and a comment chip. inflate creates the layout and calls bind. bind checks each
 * id in order from barrierContent to tvButtonTitle and throws a NullPointerException naming the
 * first one missing. There is no getRoot method; the root is reached through the public rootLayout
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TypefacedChip;
import views.ViewFinder;

/**
 * All fields are public and final, and rootLayout holds the root itself, cast in bind.
 */
public final class ViewRoutePointBinding {
  @NonNull
  public final TypefacedChip cComment;

  @NonNull
  public final ConstraintLayout pointButtonContent;

  /**
   * Same object as the view passed to bind.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final CardView pointButtonCard;

  @NonNull
  public final AppCompatImageView ivAddressIcon;

  @NonNull
  public final AppCompatImageView addressLoader;

  @NonNull
  public final AppCompatImageView ivButtonEndFirstIcon;

  @NonNull
  public final AppCompatImageView ivButtonEndSecondIcon;

  @NonNull
  public final TextView buttonSubtitle;

  @NonNull
  public final TextView tvButtonTitle;

  /**
   * Stores the arguments under field names that partly differ from the parameter names; for
   * example, commentChip goes to cComment and addressIcon goes to ivAddressIcon.
   */
  private ViewRoutePointBinding(@NonNull ConstraintLayout root, @NonNull Barrier barrierContent,
      @NonNull TypefacedChip commentChip, @NonNull ConstraintLayout pointButtonContent,
      @NonNull ConstraintLayout rootLayout, @NonNull CardView pointButtonCard,
      @NonNull AppCompatImageView addressIcon, @NonNull AppCompatImageView addressLoader,
      @NonNull AppCompatImageView buttonEndFirstIcon,
      @NonNull AppCompatImageView buttonEndSecondIcon, @NonNull TextView buttonSubtitle,
      @NonNull TextView buttonTitle) {
    this.cComment = commentChip;
    this.pointButtonContent = pointButtonContent;
    this.rootLayout = rootLayout;
    this.pointButtonCard = pointButtonCard;
    this.ivAddressIcon = addressIcon;
    this.addressLoader = addressLoader;
    this.ivButtonEndFirstIcon = buttonEndFirstIcon;
    this.ivButtonEndSecondIcon = buttonEndSecondIcon;
    this.buttonSubtitle = buttonSubtitle;
    this.tvButtonTitle = buttonTitle;
  }

  /**
   * attachToParent true requires a non-null parent; the root is added with addView after
   * inflation.
   */
  @NonNull
  public static ViewRoutePointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the return value as the inflated root, which
    // bind needs, while the parent still supplies layout params.
    View root = inflater.inflate(R.layout.view_route_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRoutePointBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      // The barrier is required: a layout without barrierContent makes bind throw, and because it
      // is checked first, its id is reported ahead of any other missing view.
      id = R.id.barrierContent;
      Barrier barrierContent = ViewFinder.findChildViewById(rootView, id);
      if (barrierContent == null) {
        break missingId;
      }

      id = R.id.cComment;
      TypefacedChip commentChip = ViewFinder.findChildViewById(rootView, id);
      if (commentChip == null) {
        break missingId;
      }

      id = R.id.clPointButtonContent;
      ConstraintLayout pointButtonContent = ViewFinder.findChildViewById(rootView, id);
      if (pointButtonContent == null) {
        break missingId;
      }

      // The cast sits between lookups, so if the root is not a ConstraintLayout,
      // ClassCastException is thrown here after the first three views have been found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.cvPointButton;
      CardView pointButtonCard = ViewFinder.findChildViewById(rootView, id);
      if (pointButtonCard == null) {
        break missingId;
      }

      id = R.id.ivAddressIcon;
      AppCompatImageView addressIcon = ViewFinder.findChildViewById(rootView, id);
      if (addressIcon == null) {
        break missingId;
      }

      id = R.id.ivAddressLoader;
      AppCompatImageView addressLoader = ViewFinder.findChildViewById(rootView, id);
      if (addressLoader == null) {
        break missingId;
      }

      id = R.id.ivButtonEndFirstIcon;
      AppCompatImageView buttonEndFirstIcon = ViewFinder.findChildViewById(rootView, id);
      if (buttonEndFirstIcon == null) {
        break missingId;
      }

      id = R.id.ivButtonEndSecondIcon;
      AppCompatImageView buttonEndSecondIcon = ViewFinder.findChildViewById(rootView, id);
      if (buttonEndSecondIcon == null) {
        break missingId;
      }

      id = R.id.tvButtonSubtitle;
      TextView buttonSubtitle = ViewFinder.findChildViewById(rootView, id);
      if (buttonSubtitle == null) {
        break missingId;
      }

      id = R.id.tvButtonTitle;
      TextView buttonTitle = ViewFinder.findChildViewById(rootView, id);
      if (buttonTitle == null) {
        break missingId;
      }

      // Constructed only after every lookup has succeeded, so all fields are non-null.
      return new ViewRoutePointBinding((ConstraintLayout) rootView, barrierContent, commentChip, pointButtonContent, rootLayout, pointButtonCard, addressIcon, addressLoader, buttonEndFirstIcon, buttonEndSecondIcon, buttonSubtitle, buttonTitle);
    }
    // Reached only through a break, so id still holds the id of the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
