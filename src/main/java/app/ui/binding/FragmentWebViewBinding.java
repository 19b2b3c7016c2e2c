/*
 * Binds the web-view fragment layout, rooted at a FrameLayout, to a custom-view container, a
 * loader include, a toolbar include and a CoordinatorLayout for the web content. bind checks four
 * child ids and exposes the two includes as ProgressBarBinding and ToolbarIncludeBinding wrappers.
 * Any missing id ends in a NullPointerException carrying its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.priravik.base.R;

import views.ViewFinder;

public final class FragmentWebViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout customViewContainer;

  /**
   * Same object as rootView and getRoot, under a public name.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final ToolbarIncludeBinding toolbar;

  @NonNull
  public final CoordinatorLayout webContent;

  private FragmentWebViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout customViewContainer, @NonNull FrameLayout rootLayout,
      @NonNull ProgressBarBinding loader, @NonNull ToolbarIncludeBinding toolbar,
      @NonNull CoordinatorLayout webContent) {
    this.rootView = rootView;
    this.customViewContainer = customViewContainer;
    this.rootLayout = rootLayout;
    this.loader = loader;
    this.toolbar = toolbar;
    this.webContent = webContent;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.customViewContainer;
      FrameLayout customViewContainer = ViewFinder.find(rootView, id);
      if (customViewContainer == null) {
        break missingId;
      }

      // The cast runs after customViewContainer is found, so a root of another type fails with
      // ClassCastException only when that first lookup succeeds.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.loader;
      View loader = ViewFinder.find(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      // Both includes are found by id in this root and bound in turn, the loader before the
      // toolbar.
      id = R.id.toolbar;
      View toolbar = ViewFinder.find(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarIncludeBinding.bind requires the include root to be a FrameLayout that contains
      // tool_bar.
      ToolbarIncludeBinding binding_toolbar = ToolbarIncludeBinding.bind(toolbar);

      id = R.id.web_content;
      CoordinatorLayout webContent = ViewFinder.find(rootView, id);
      if (webContent == null) {
        break missingId;
      }

      return new FragmentWebViewBinding((FrameLayout) rootView, customViewContainer, rootLayout,
          binding_loader, binding_toolbar, webContent);
    }
    // Example: a layout without web_content passes the first three lookups, then reports
    // web_content in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
