/*
 * Binds the confirm-code layout: bind looks up the OtpView and the tip TextView under rootView and
 * keeps them with the LinearLayout root. A missing view ends the labelled block early and becomes
 * a NullPointerException that names its resource.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.mukesh.OtpView;
import com.priravik.base.R;

/**
 * The code that the passenger tells the driver, with a tip.
 */
public final class ConfirmCodeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OtpView otpView;

  @NonNull
  public final TextView tipText;

  private ConfirmCodeBinding(@NonNull LinearLayout rootView, @NonNull OtpView otpView, @NonNull TextView tipText) {
    this.rootView = rootView;
    this.otpView = otpView;
    this.tipText = tipText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmCodeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it still holds the ID of the view that was
    // not found.
    missingId: {
      id = R.id.otp_view;
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      return new ConfirmCodeBinding((LinearLayout) rootView, otpView, tipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
