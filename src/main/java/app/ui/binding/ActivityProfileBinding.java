/*
 * Gives typed access to the profile screen layout. inflate builds the tree from activity_profile
 * and passes its root to bind. bind requires fragment_container, loader and toolbar to exist,
 * checked in that order, before it builds the binding. Only the loader and toolbar bindings are
 * kept as fields, and the root is reached through getRoot.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

public final class ActivityProfileBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final ToolbarIncludeBinding toolbar;

  /**
   * Of the views it is given, only the root, loader and toolbar are stored; bind requires
   * fragmentContainer to exist, but the binding has no field for it.
   */
  private ActivityProfileBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContainer, @NonNull ProgressBarBinding loader,
      @NonNull ToolbarIncludeBinding toolbar) {
    this.rootView = rootView;
    this.loader = loader;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root, not the parent; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    missingId: {
      // fragment_container is checked first, so a layout that lacks both it and toolbar reports
      // fragment_container.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarIncludeBinding binding_toolbar = ToolbarIncludeBinding.bind(toolbar);

      return new ActivityProfileBinding((FrameLayout) rootView, fragmentContainer, binding_loader,
          binding_toolbar);
    }
    // Turns the id of the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
