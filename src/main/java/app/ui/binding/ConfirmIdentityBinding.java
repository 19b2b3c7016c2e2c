/*
 * Gives typed access to the views of the identity-confirmation layout, which offers two buttons
 * along with text, a scroll view and a toolbar. inflate produces the layout's root and hands it to
 * bind. bind checks eight ids in a fixed order and either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import com.priravik.base.R;
import views.ViewFinder;

public final class ConfirmIdentityBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton addBankCardButton;

  @NonNull
  public final MaterialButton addCpfButton;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarShadow;

  /**
   * The top image is a required view in bind, so its absence fails binding even though no field
   * exposes it.
   */
  private ConfirmIdentityBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton addBankCardButton, @NonNull MaterialButton addCpfButton,
      @NonNull AppCompatImageView topImage, @NonNull MaterialTextView description,
      @NonNull MaterialTextView title, @NonNull NestedScrollView scrollView,
      @NonNull Toolbar toolbar, @NonNull View toolbarShadow) {
    this.rootView = rootView;
    this.addBankCardButton = addBankCardButton;
    this.addCpfButton = addCpfButton;
    this.description = description;
    this.title = title;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
    this.toolbarShadow = toolbarShadow;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfirmIdentityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfirmIdentityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflated root, not the parent, comes back. Attachment
    // is handled by the explicit addView below.
    View root = inflater.inflate(R.layout.activity_confirm_identity, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfirmIdentityBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so on a break it holds the id that returned null.
    int id;
    // A null lookup jumps past the return to the error path. The order of the checks decides which
    // id is reported when several views are missing.
    missingId: {
      id = R.id.bAddBankCard;
      MaterialButton addBankCardButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (addBankCardButton == null) {
        break missingId;
      }

      id = R.id.bAddCpf;
      MaterialButton addCpfButton = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (addCpfButton == null) {
        break missingId;
      }

      id = R.id.ivTopImage;
      AppCompatImageView topImage = (AppCompatImageView) ViewFinder.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      MaterialTextView description = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MaterialTextView title = (MaterialTextView) ViewFinder.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.vScroll;
      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vToolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.vToolbarShadow;
      // Kept as a plain View with no cast, so any widget type under this id is accepted.
      View toolbarShadow = ViewFinder.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout requires the layout's top view to be that type.
      return new ConfirmIdentityBinding((ConstraintLayout) rootView, addBankCardButton,
          addCpfButton, topImage, description, title, scrollView, toolbar, toolbarShadow);
    }
    // getResourceName turns the numeric id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
