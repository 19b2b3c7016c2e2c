/*
 * Turns the wallet-creation screen's inflated tree into typed fields for callers. inflate builds
 * the layout and passes its root to bind. bind checks five ids in turn: the loader, the logo, the
 * fragment container, the toolbar and its shadow. It stops at the first one that is absent and
 * throws a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.LogoImageVIew;
import views.ViewFinder;

/**
 * Holds the views of R.layout.activity_create_calsavo_wallet under a ConstraintLayout root, with
 * the loader as a nested binding.
 */
public final class CreateCalsavoWalletBinding {
  private final ConstraintLayout rootView;

  public final LoaderBinding loader;

  public final LogoImageVIew logo;

  public final Toolbar vToolbar;

  public final View vToolbarShadow;

  private CreateCalsavoWalletBinding(ConstraintLayout rootView, LoaderBinding loader,
      LogoImageVIew logo, FragmentContainerView vFragmentContainer,
      Toolbar vToolbar, View vToolbarShadow) {
    this.rootView = rootView;
    this.loader = loader;
    this.logo = logo;
    this.vToolbar = vToolbar;
    this.vToolbarShadow = vToolbarShadow;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout params from a parent.
   */
  public static CreateCalsavoWalletBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CreateCalsavoWalletBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached; when attachToParent is true the addView below attaches the root,
    // and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_create_calsavo_wallet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CreateCalsavoWalletBinding bind(View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Each miss breaks out of this block with id still set to the failed lookup, so the throw
    // after the block can name it.
    missingId: {
      id = R.id.loader;
      View loader = ViewFinder.findRequiredView(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader is bound as a nested LoaderBinding right after it is found, before the logo is
      // checked.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.logo;
      LogoImageVIew logo = ViewFinder.findRequiredView(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The fragment container must be present for bind to return, just like the views that are
      // exposed as fields.
      id = R.id.vFragmentContainer;
      FragmentContainerView vFragmentContainer = ViewFinder.findRequiredView(rootView, id);
      if (vFragmentContainer == null) {
        break missingId;
      }

      id = R.id.vToolbar;
      Toolbar vToolbar = ViewFinder.findRequiredView(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }

      id = R.id.vToolbarShadow;
      View vToolbarShadow = ViewFinder.findRequiredView(rootView, id);
      if (vToolbarShadow == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout, even if every lookup
      // succeeded.
      return new CreateCalsavoWalletBinding((ConstraintLayout) rootView, binding_loader, logo,
          vFragmentContainer, vToolbar, vToolbarShadow);
    }
    // For example, a layout without vToolbarShadow yields a message ending in id/vToolbarShadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
