/*
 * Binds the activity_edit_ride layout, whose root is a FrameLayout, to typed fields for the price
 * button, content containers, options panel, category list and underline. Three lookups
 * (action_panel_v2, loader, shimmer_empty) yield plain views that are wrapped in their own nested
 * bindings. Callers reach the children of those views through the AdditionalOptionsBinding,
 * ProgressBarBinding and ShimmerBinding fields. bind checks eleven IDs in order and stops at the
 * first one missing; inflate only adds layout inflation and optional attaching in front of it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;
import com.priravik.priravik.feature.options.OptionsListView;
import com.priravik.priravik.ui.widgets.PriceTextAccentButton;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;

import androidx.viewbinding.ViewBindings;

public final class ActivityEditRideBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdditionalOptionsBinding actionPanel;

  @NonNull
  public final PriceTextAccentButton bPrice;

  @NonNull
  public final CoordinatorLayout clContentLayout;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final OptionsListView mainOptionsPanel;

  @NonNull
  public final RecyclerViewLoadingSupport rvCategories;

  @NonNull
  public final ShimmerBinding shimmerEmpty;

  @NonNull
  public final View underline;

  /**
   * Private, so instances come only from bind, which reaches this call only after every lookup has
   * returned a non-null view.
   */
  private ActivityEditRideBinding(@NonNull FrameLayout rootView,
      @NonNull AdditionalOptionsBinding actionPanel, @NonNull PriceTextAccentButton bPrice,
      @NonNull CoordinatorLayout clContentLayout, @NonNull FrameLayout content,
      @NonNull ScrollView editRideContent, @NonNull RecyclerView listRoute,
      @NonNull ProgressBarBinding loader, @NonNull OptionsListView mainOptionsPanel,
      @NonNull RecyclerViewLoadingSupport rvCategories, @NonNull ShimmerBinding shimmerEmpty,
      @NonNull View underline) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.bPrice = bPrice;
    this.clContentLayout = clContentLayout;
    this.content = content;

    this.loader = loader;
    this.mainOptionsPanel = mainOptionsPanel;
    this.rvCategories = rvCategories;
    this.shimmerEmpty = shimmerEmpty;
    this.underline = underline;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditRideBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditRideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the parent shape the root's layout params, while
    // the call returns the inflated FrameLayout itself for bind.
    View root = inflater.inflate(R.layout.activity_edit_ride, parent, false);
    // Attaching is done by hand after inflating; a null parent with attachToParent true throws
    // here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditRideBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      // The action panel is found under the ID action_panel_v2 but exposed as the field
      // actionPanel.
      id = R.id.action_panel_v2;
      View actionPanel = ViewBindings.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }
      // The nested binding is built before the remaining lookups. Any exception from
      // AdditionalOptionsBinding.bind propagates uncaught, before later IDs are even checked.
      AdditionalOptionsBinding binding_actionPanel = AdditionalOptionsBinding.bind(actionPanel);

      id = R.id.bPrice;
      PriceTextAccentButton bPrice = ViewBindings.findChildViewById(rootView, id);
      if (bPrice == null) {
        break missingId;
      }

      id = R.id.clContentLayout;
      CoordinatorLayout clContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.edit_ride_content;
      ScrollView editRideContent = ViewBindings.findChildViewById(rootView, id);
      if (editRideContent == null) {
        break missingId;
      }

      id = R.id.list_route;
      RecyclerView listRoute = ViewBindings.findChildViewById(rootView, id);
      if (listRoute == null) {
        break missingId;
      }

      // Here loader is looked up as a plain View and wrapped in ProgressBarBinding, unlike the
      // layouts in this package that hold a progress-bar widget directly under this ID.
      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.main_options_panel;
      OptionsListView mainOptionsPanel = ViewBindings.findChildViewById(rootView, id);
      if (mainOptionsPanel == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerViewLoadingSupport rvCategories = ViewBindings.findChildViewById(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.shimmer_empty;
      View shimmerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEmpty == null) {
        break missingId;
      }
      ShimmerBinding binding_shimmerEmpty = ShimmerBinding.bind(shimmerEmpty);

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; any other root type throws ClassCastException after all
      // lookups have succeeded.
      return new ActivityEditRideBinding((FrameLayout) rootView, binding_actionPanel, bPrice,
          clContentLayout, content, editRideContent, listRoute, binding_loader, mainOptionsPanel,
          rvCategories, binding_shimmerEmpty, underline);
    }
    // id holds the ID whose lookup failed, since every break follows its own assignment.
    // getResourceName turns that ID into a package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
