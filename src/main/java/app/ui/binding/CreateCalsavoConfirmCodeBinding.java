/*
 * Wraps one inflated layout in an object whose public fields point straight at its child views.
 * inflate builds the view tree from the layout resource and hands the root to bind. bind looks up
 * each child by id in a fixed order, then either returns a fully populated instance or throws an
 * exception naming the first id it could not find. Callers reach the tree's top view through
 * getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.mukesh.OtpView;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.TextAccentButton;

/**
 * Typed references to the fragment_create_calsavo_confirm_code layout. All public fields are
 * non-null, because bind constructs an instance only after every lookup has succeeded.
 */
public final class CreateCalsavoConfirmCodeBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextAccentButton bCheckCode;

  @NonNull
  public final MaterialButton bResend;

  /**
   * Holds a nested ProgressBarBinding built by bind over the view with id loader, rather than that
   * raw View.
   */
  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final CustomProgressBar pbCheckCodeLoader;

  @NonNull
  public final OtpView pvCode;

  @NonNull
  public final AppCompatTextView tvCodeHint;

  @NonNull
  public final AppCompatTextView tvInfo;

  @NonNull
  public final AppCompatTextView tvResendCodeTimer;

  @NonNull
  public final ScrollView vScroll;

  /**
   * Reached only from bind once every lookup has returned non-null; it copies the references into
   * final fields and runs no checks of its own.
   */
  private CreateCalsavoConfirmCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextAccentButton bCheckCode, @NonNull MaterialButton bResend,
      @NonNull ConstraintLayout clRootContainer, @NonNull ProgressBarBinding loader,
      @NonNull CustomProgressBar pbCheckCodeLoader, @NonNull OtpView pvCode,
      @NonNull AppCompatTextView tvCodeHint, @NonNull AppCompatTextView tvInfo,
      @NonNull AppCompatTextView tvResendCodeTimer, @NonNull ScrollView vScroll) {
    this.rootView = rootView;
    this.bCheckCode = bCheckCode;
    this.bResend = bResend;
    this.loader = loader;
    this.pbCheckCodeLoader = pbCheckCodeLoader;
    this.pvCode = pvCode;
    this.tvCodeHint = tvCodeHint;
    this.tvInfo = tvInfo;
    this.tvResendCodeTimer = tvResendCodeTimer;
    this.vScroll = vScroll;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly.
   */
  @NonNull
  public static CreateCalsavoConfirmCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the return value the layout's own root rather than parent, while a
    // non-null parent still supplies layout params; attaching, if asked for, happens explicitly
    // below.
    View root = inflater.inflate(R.layout.fragment_create_calsavo_confirm_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateCalsavoConfirmCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the failure message can name the missing view.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and falling through to
    // the throw, with id still holding the id just tried.
    missingId: {
      id = R.id.bCheckCode;
      // findChildViewById is generic, so the declared local type decides the cast; a view of
      // another class under this id fails with ClassCastException at the assignment instead of
      // taking the missing-view path.
      TextAccentButton bCheckCode = ViewBindings.findChildViewById(rootView, id);
      if (bCheckCode == null) {
        break missingId;
      }

      id = R.id.bResend;
      MaterialButton bResend = ViewBindings.findChildViewById(rootView, id);
      if (bResend == null) {
        break missingId;
      }

      id = R.id.clRootContainer;
      ConstraintLayout clRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (clRootContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.pbCheckCodeLoader;
      CustomProgressBar pbCheckCodeLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbCheckCodeLoader == null) {
        break missingId;
      }

      id = R.id.pvCode;
      OtpView pvCode = ViewBindings.findChildViewById(rootView, id);
      if (pvCode == null) {
        break missingId;
      }

      id = R.id.tvCodeHint;
      AppCompatTextView tvCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (tvCodeHint == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      AppCompatTextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tvResendCodeTimer;
      AppCompatTextView tvResendCodeTimer = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCodeTimer == null) {
        break missingId;
      }

      // Lookups run in this fixed order, so when several views are absent only the first one in
      // this sequence is named.
      id = R.id.vScroll;
      ScrollView vScroll = ViewBindings.findChildViewById(rootView, id);
      if (vScroll == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new CreateCalsavoConfirmCodeBinding((ConstraintLayout) rootView, bCheckCode, bResend,
          clRootContainer, binding_loader, pbCheckCodeLoader, pvCode, tvCodeHint, tvInfo,
          tvResendCodeTimer, vScroll);
    }
    // getResourceName yields the package:type/entry form, so a missing bResend produces a message
    // ending in :id/bResend.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
