/*
 * Binds an existing view holding an OTP code input and a tip text. There is no inflate method, so
 * the caller must already have the view tree, for example from an included layout. bind resolves
 * pvCode and then tvTip, and throws naming the first missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.mukesh.OtpView;
import com.priravik.base.R;

public final class OtpTipBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final OtpView pvCode;

  @NonNull
  public final TextView tvTip;

  private OtpTipBinding(@NonNull ConstraintLayout rootView, @NonNull OtpView pvCode,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.pvCode = pvCode;
    this.tvTip = tvTip;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtpTipBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.pvCode;
      OtpView pvCode = ViewBindings.findChildViewById(rootView, id);
      if (pvCode == null) {
        break missingId;
      }

      id = R.id.tvTip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes after both lookups, so a wrong root type gives
      // ClassCastException rather than the missing-view message.
      return new OtpTipBinding((ConstraintLayout) rootView, pvCode, tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
