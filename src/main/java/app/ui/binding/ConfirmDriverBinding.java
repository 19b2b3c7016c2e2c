/*
 * Gives typed access to the views of the driver-confirmation layout. The inflate overloads inflate
 * that layout and pass its root to bind. bind looks up each required child by id in a fixed order,
 * binds the included confirm-code layout through ConfirmCodeBinding, and builds the instance only
 * when every lookup succeeds. Any missing view ends the lookup with a NullPointerException naming
 * that id, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.LogoImageVIew;
import com.priravik.priravik.ui.widgets.TextAccentButton;
import views.ViewFinder;

public final class ConfirmDriverBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextAccentButton confirmButton;

  @NonNull
  public final CoordinatorLayout snackbarBorder;

  /**
   * Binding for an included sub-layout, built from the view found under the confirm_code id.
   */
  @NonNull
  public final ConfirmCodeBinding confirmCode;

  @NonNull
  public final ShapeableImageView driverPhoto;

  @NonNull
  public final LogoImageVIew logo;

  @NonNull
  public final CustomProgressBar loading;

  @NonNull
  public final TextView additionalInfo;

  @NonNull
  public final TextView driverInfo;

  /**
   * bind also requires the photo container and footer barrier, so a layout lacking either one
   * fails even though no field exposes them.
   */
  private ConfirmDriverBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextAccentButton confirmButton, @NonNull CoordinatorLayout snackbarBorder,
      @NonNull ConfirmCodeBinding confirmCode, @NonNull FrameLayout photoContainer,
      @NonNull Barrier footerBarrier, @NonNull ShapeableImageView driverPhoto,
      @NonNull LogoImageVIew logo, @NonNull CustomProgressBar loading,
      @NonNull TextView additionalInfo, @NonNull TextView driverInfo) {
    this.rootView = rootView;
    this.confirmButton = confirmButton;
    this.snackbarBorder = snackbarBorder;
    this.confirmCode = confirmCode;
    this.driverPhoto = driverPhoto;
    this.logo = logo;
    this.loading = loading;
    this.additionalInfo = additionalInfo;
    this.driverInfo = driverInfo;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the inflated root rather than the
    // parent. A given parent only supplies layout params, and attaching is done below.
    View root = inflater.inflate(R.layout.activity_confirm_driver, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmDriverBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so after a break it names the view that was not found.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below. The return inside is
    // reached only when all ten lookups succeed.
    missingId: {
      id = R.id.bConfirm;
      TextAccentButton confirmButton = (TextAccentButton) ViewFinder.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.clSnackbarBorder;
      CoordinatorLayout snackbarBorder = (CoordinatorLayout) ViewFinder.findChildViewById(rootView, id);
      if (snackbarBorder == null) {
        break missingId;
      }

      id = R.id.confirm_code;
      View confirmCode = ViewFinder.findChildViewById(rootView, id);
      if (confirmCode == null) {
        break missingId;
      }
      // Runs only after the null check, so the included layout is always bound from a found view.
      // Anything ConfirmCodeBinding.bind throws propagates out of this method.
      ConfirmCodeBinding binding_confirmCode = ConfirmCodeBinding.bind(confirmCode);

      id = R.id.flLogoPhoto;
      FrameLayout photoContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.footer_bottomBarrier;
      Barrier footerBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (footerBarrier == null) {
        break missingId;
      }

      id = R.id.ivDriverPhoto;
      ShapeableImageView driverPhoto = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (driverPhoto == null) {
        break missingId;
      }

      id = R.id.ivLogotype;
      LogoImageVIew logo = (LogoImageVIew) ViewFinder.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.loading;
      CustomProgressBar loading = (CustomProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tvAdditionalInfo;
      TextView additionalInfo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (additionalInfo == null) {
        break missingId;
      }

      id = R.id.tvDriverInfo;
      TextView driverInfo = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (driverInfo == null) {
        break missingId;
      }

      // The root itself is cast to ConstraintLayout, so a layout with a different top-level view
      // type throws ClassCastException.
      return new ConfirmDriverBinding((ConstraintLayout) rootView, confirmButton, snackbarBorder,
          binding_confirmCode, photoContainer, footerBarrier, driverPhoto, logo, loading,
          additionalInfo, driverInfo);
    }
    // For example, if tvAdditionalInfo is absent, id still holds R.id.tvAdditionalInfo, and the
    // message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
