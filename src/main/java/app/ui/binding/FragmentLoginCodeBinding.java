/*
 * Gives typed access to the login code screen, whose root is a ScrollView. bind looks up nine
 * children by id in a fixed order and takes the scroll view from the root itself. It passes them
 * all to the constructor, which keeps every one except the bottom guideline as a field. A missing
 * child throws with the resource name of the first id that failed. Only the three-argument inflate
 * is offered.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mukesh.OtpView;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TextAccentButton;

public final class FragmentLoginCodeBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton cannotLoginButton;

  /**
   * The field names bResend and pvCode match the layout ids, while the matching constructor
   * parameters are named resendButton and codeView.
   */
  @NonNull
  public final TextAccentButton bResend;

  @NonNull
  public final Barrier snackBorderBarrier;

  @NonNull
  public final OtpView pvCode;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView codeErrorText;

  @NonNull
  public final AppCompatTextView infoText;

  @NonNull
  public final AppCompatTextView resendTimerText;

  /**
   * guidelineBottom is passed in but not stored; scrollView and rootView receive the same object
   * from bind.
   */
  private FragmentLoginCodeBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton cannotLoginButton, @NonNull TextAccentButton resendButton,
      @NonNull Barrier snackBorderBarrier, @NonNull Guideline guidelineBottom,
      @NonNull OtpView codeView, @NonNull ConstraintLayout rootLayout,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView codeErrorText,
      @NonNull AppCompatTextView infoText, @NonNull AppCompatTextView resendTimerText) {
    this.rootView = rootView;
    this.cannotLoginButton = cannotLoginButton;
    this.bResend = resendButton;
    this.snackBorderBarrier = snackBorderBarrier;
    this.pvCode = codeView;
    this.rootLayout = rootLayout;
    this.scrollView = scrollView;
    this.codeErrorText = codeErrorText;
    this.infoText = infoText;
    this.resendTimerText = resendTimerText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root; attachToParent true needs a non-null
    // parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_login_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order. If bCanNotLogin and bResend exist but bSnackBorder does not, id
      // stays at R.id.bSnackBorder and the error names that resource.
      id = R.id.bCanNotLogin;
      MaterialButton cannotLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (cannotLoginButton == null) {
        break missingId;
      }

      id = R.id.bResend;
      TextAccentButton resendButton = ViewBindings.findChildViewById(rootView, id);
      if (resendButton == null) {
        break missingId;
      }

      id = R.id.bSnackBorder;
      Barrier snackBorderBarrier = ViewBindings.findChildViewById(rootView, id);
      if (snackBorderBarrier == null) {
        break missingId;
      }

      // The guideline must exist for bind to succeed, even though the binding has no field for it.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.pvCode;
      OtpView codeView = ViewBindings.findChildViewById(rootView, id);
      if (codeView == null) {
        break missingId;
      }

      id = R.id.rootLayout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      // The root is itself the ScrollView, and findChildViewById searches only below the root, so
      // the root is cast instead of looked up; a root of another type throws ClassCastException
      // here, before the text lookups.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.tvCodeError;
      AppCompatTextView codeErrorText = ViewBindings.findChildViewById(rootView, id);
      if (codeErrorText == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.tvResendTimer;
      AppCompatTextView resendTimerText = ViewBindings.findChildViewById(rootView, id);
      if (resendTimerText == null) {
        break missingId;
      }

      // This runs only after all nine lookups have succeeded, so every stored field is non-null.
      return new FragmentLoginCodeBinding((ScrollView) rootView, cannotLoginButton, resendButton,
          snackBorderBarrier, guidelineBottom, codeView, rootLayout, scrollView, codeErrorText,
          infoText, resendTimerText);
    }
    // This is reached only by a break, with id set to the child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
