/*
 * Gives typed access to the ride review screen layout. inflate builds the tree from
 * activity_review_ride and hands its root to bind. bind finds the app bar include, save button,
 * loader include, review_content and review_list in that order, and wraps the two includes in
 * their own bindings. The app bar is found under id appbar and exposed as a ToolbarIncludeBinding
 * named appBar. A missing view throws with the name of the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TextAccentButton;

public final class ActivityReviewRideBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Built from the view found under id appbar.
   */
  @NonNull
  public final ToolbarIncludeBinding appBar;

  @NonNull
  public final TextAccentButton saveButton;

  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final RecyclerView reviewList;

  /**
   * reviewContent must be passed in but is not kept in a field, so callers cannot reach it through
   * the binding.
   */
  private ActivityReviewRideBinding(@NonNull FrameLayout rootView,
      @NonNull ToolbarIncludeBinding appBar, @NonNull TextAccentButton saveButton,
      @NonNull ProgressBarBinding loader, @NonNull CoordinatorLayout reviewContent,
      @NonNull RecyclerView reviewList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.saveButton = saveButton;
    this.loader = loader;
    this.reviewList = reviewList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReviewRideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReviewRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the inflated root; attachToParent true needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_review_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReviewRideBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    missingId: {
      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // Include bindings are built as soon as their view is found; if a later lookup fails, the
      // exception discards them.
      ToolbarIncludeBinding binding_appBar = ToolbarIncludeBinding.bind(appbar);

      id = R.id.bReviewSave;
      TextAccentButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      // review_content must exist for bind to succeed, even though the binding exposes no field
      // for it.
      id = R.id.review_content;
      CoordinatorLayout reviewContent = ViewBindings.findChildViewById(rootView, id);
      if (reviewContent == null) {
        break missingId;
      }

      id = R.id.review_list;
      RecyclerView reviewList = ViewBindings.findChildViewById(rootView, id);
      if (reviewList == null) {
        break missingId;
      }

      // rootView must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityReviewRideBinding((FrameLayout) rootView, binding_appBar, saveButton,
          binding_loader, reviewContent, reviewList);
    }
    // This is reached only by a break, and id holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
