/*
 * Binds the fragment_results_joint_trip layout. Its fields are a create-regular-order button, a
 * trips list, a SwipeRefreshLayout under srlContent, a not-found text and a nested ShimmerBinding.
 * The container field needs no lookup because it is the root view itself, so container and
 * getRoot() return the same object. bind checks the IDs in a fixed order and throws on the first
 * one absent; inflate adds inflation and optional attaching in front of it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;
import com.priravik.priravik.ui.widgets.TextAccentButton;

import androidx.viewbinding.ViewBindings;

public final class ResultsDorteNexBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextAccentButton bCreateRegularOrder;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerViewLoadingSupport rvTrips;

  @NonNull
  public final ShimmerBinding shimmerEmpty;

  @NonNull
  public final SwipeRefreshLayout srlContent;

  @NonNull
  public final TextView tvNotFound;

  /**
   * Private; bind is the only caller and supplies only non-null arguments.
   */
  private ResultsDorteNexBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextAccentButton bCreateRegularOrder, @NonNull ConstraintLayout container,
      @NonNull ProgressBarBinding loader, @NonNull RecyclerViewLoadingSupport rvTrips,
      @NonNull ShimmerBinding shimmerEmpty, @NonNull SwipeRefreshLayout srlContent,
      @NonNull TextView tvNotFound) {
    this.rootView = rootView;
    this.bCreateRegularOrder = bCreateRegularOrder;
    this.container = container;
    this.rvTrips = rvTrips;
    this.shimmerEmpty = shimmerEmpty;
    this.srlContent = srlContent;
    this.tvNotFound = tvNotFound;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResultsDorteNexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the inflated root, not the parent, goes to
    // bind.
    View root = inflater.inflate(R.layout.fragment_results_joint_trip, parent, false);
    // A null parent with attachToParent true throws a NullPointerException on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResultsDorteNexBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bCreateRegularOrder;
      TextAccentButton bCreateRegularOrder = ViewBindings.findChildViewById(rootView, id);
      if (bCreateRegularOrder == null) {
        break missingId;
      }

      // The cast runs right after the first lookup, so a root that is not a ConstraintLayout
      // throws ClassCastException before loader and later IDs are checked. This field itself can
      // never take the missing-ID path.
      ConstraintLayout container = (ConstraintLayout) rootView;

      // loader is found as a plain View and wrapped by ProgressBarBinding.bind, whose exceptions
      // propagate uncaught.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.rvTrips;
      RecyclerViewLoadingSupport rvTrips = ViewBindings.findChildViewById(rootView, id);
      if (rvTrips == null) {
        break missingId;
      }

      id = R.id.shimmer_empty;
      View shimmerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEmpty == null) {
        break missingId;
      }
      // shimmer_empty must exist before ShimmerBinding.bind wraps it, and the wrapped binding
      // becomes the public shimmerEmpty field.
      ShimmerBinding binding_shimmerEmpty = ShimmerBinding.bind(shimmerEmpty);

      id = R.id.srlContent;
      SwipeRefreshLayout srlContent = ViewBindings.findChildViewById(rootView, id);
      if (srlContent == null) {
        break missingId;
      }

      id = R.id.tvNotFound;
      TextView tvNotFound = ViewBindings.findChildViewById(rootView, id);
      if (tvNotFound == null) {
        break missingId;
      }

      // rootView and container refer to the same object, passed in both positions.
      return new ResultsDorteNexBinding((ConstraintLayout) rootView, bCreateRegularOrder,
          container, binding_loader, rvTrips, binding_shimmerEmpty, srlContent, tvNotFound);
    }
    // For example, a layout without tvNotFound gets through every earlier step and leaves id at
    // R.id.tvNotFound for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
