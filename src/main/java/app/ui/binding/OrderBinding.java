/*
 * Collects the views of the order screen layout into one object with typed fields, including three
 * included sub-layouts held as their own bindings. inflate builds the layout without attaching it,
 * adds it to the parent if asked, then calls bind. bind looks up each view by id in a fixed order
 * and constructs the binding only once all of them are present. A missing view ends bind with a
 * NullPointerException naming that view's resource, so a returned binding has every field filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;
import com.priravik.priravik.feature.options.OptionsListView;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.PriceTextAccentButton;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;
import views.ViewFinder;

/**
 * Fields are final and set only by the private constructor, so each binding describes exactly one
 * root for its whole life.
 */
public final class OrderBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Holds the binding of the included layout with id action_panel_v2, not the view, so callers
   * reach its children through it.
   */
  @NonNull
  public final AdditionalOptionsBinding actionPanel;

  @NonNull
  public final PriceTextAccentButton priceButton;

  @NonNull
  public final CardView jointTripsCard;

  @NonNull
  public final FrameLayout jointTripsCountContainer;

  @NonNull
  public final LinearLayout jointTripsContainer;

  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final OptionsListView mainOptionsPanel;

  @NonNull
  public final CustomProgressBar jointTripsCountLoader;

  @NonNull
  public final RecyclerView routeList;

  @NonNull
  public final RecyclerViewLoadingSupport categoriesList;

  @NonNull
  public final ScrollView scrollView;

  /**
   * Binding of the included shimmer layout found under shimmer_empty.
   */
  @NonNull
  public final ShimmerBinding shimmerEmpty;

  @NonNull
  public final TextView jointTripsSearchLabel;

  @NonNull
  public final View underline;

  /**
   * Refers to the view with id view; the field name differs from the id.
   */
  @NonNull
  public final View viewBar;

  /**
   * Stores references only; nullness was already checked in bind.
   */
  private OrderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AdditionalOptionsBinding actionPanel, @NonNull PriceTextAccentButton priceButton,
      @NonNull CardView jointTripsCard, @NonNull FrameLayout jointTripsCountContainer,
      @NonNull LinearLayout jointTripsContainer, @NonNull ProgressBarBinding loader,
      @NonNull OptionsListView mainOptionsPanel, @NonNull CustomProgressBar jointTripsCountLoader,
      @NonNull RecyclerView routeList, @NonNull RelativeLayout routePanel,
      @NonNull RecyclerViewLoadingSupport categoriesList, @NonNull ScrollView scrollView,
      @NonNull ShimmerBinding shimmerEmpty, @NonNull TextView jointTripsSearchLabel,
      @NonNull View underline, @NonNull View viewBar) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.priceButton = priceButton;
    this.jointTripsCard = jointTripsCard;
    this.jointTripsCountContainer = jointTripsCountContainer;
    this.jointTripsContainer = jointTripsContainer;
    this.loader = loader;
    this.mainOptionsPanel = mainOptionsPanel;
    this.jointTripsCountLoader = jointTripsCountLoader;
    this.routeList = routeList;
    this.categoriesList = categoriesList;
    this.scrollView = scrollView;
    this.shimmerEmpty = shimmerEmpty;
    this.jointTripsSearchLabel = jointTripsSearchLabel;
    this.underline = underline;
    this.viewBar = viewBar;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * No parent-less overload is declared here, so callers pass null and false when there is no
   * parent; a true flag with a null parent fails at addView.
   */
  @NonNull
  public static OrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from it, while this method
    // keeps control of attaching and returns the inflated root.
    View root = inflater.inflate(R.layout.fragment_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // Lookups run in the declared order from action_panel_v2 to view, so a break names the
    // earliest missing id; for example, with both bPrice and route absent, the message names
    // bPrice.
    missingId: {
      id = R.id.action_panel_v2;
      View actionPanel = ViewFinder.findChildViewById(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }
      // Built only after the null check, so the nested bind gets a view that was found.
      AdditionalOptionsBinding binding_actionPanel = AdditionalOptionsBinding.bind(actionPanel);

      id = R.id.bPrice;
      PriceTextAccentButton priceButton = ViewFinder.findChildViewById(rootView, id);
      if (priceButton == null) {
        break missingId;
      }

      id = R.id.cvJointTrips;
      CardView jointTripsCard = ViewFinder.findChildViewById(rootView, id);
      if (jointTripsCard == null) {
        break missingId;
      }

      id = R.id.flJointTripsCount;
      FrameLayout jointTripsCountContainer = ViewFinder.findChildViewById(rootView, id);
      if (jointTripsCountContainer == null) {
        break missingId;
      }

      id = R.id.llJointTrips;
      LinearLayout jointTripsContainer = ViewFinder.findChildViewById(rootView, id);
      if (jointTripsContainer == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewFinder.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.main_options_panel;
      OptionsListView mainOptionsPanel = ViewFinder.findChildViewById(rootView, id);
      if (mainOptionsPanel == null) {
        break missingId;
      }

      id = R.id.pbJointTripsCountLoader;
      CustomProgressBar jointTripsCountLoader = ViewFinder.findChildViewById(rootView, id);
      if (jointTripsCountLoader == null) {
        break missingId;
      }

      id = R.id.route;
      RecyclerView routeList = ViewFinder.findChildViewById(rootView, id);
      if (routeList == null) {
        break missingId;
      }

      // route_panel is required like the others; its absence makes bind throw.
      id = R.id.route_panel;
      RelativeLayout routePanel = ViewFinder.findChildViewById(rootView, id);
      if (routePanel == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerViewLoadingSupport categoriesList = ViewFinder.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scrollView = ViewFinder.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.shimmer_empty;
      View shimmerEmpty = ViewFinder.findChildViewById(rootView, id);
      if (shimmerEmpty == null) {
        break missingId;
      }
      ShimmerBinding binding_shimmerEmpty = ShimmerBinding.bind(shimmerEmpty);

      id = R.id.tvJointTripsSearchLabel;
      TextView jointTripsSearchLabel = ViewFinder.findChildViewById(rootView, id);
      if (jointTripsSearchLabel == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewFinder.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      id = R.id.view;
      View viewBar = ViewFinder.findChildViewById(rootView, id);
      if (viewBar == null) {
        break missingId;
      }

      // Runs only when every lookup found its view. The cast throws ClassCastException if the root
      // is not a CoordinatorLayout. Arguments follow the constructor order, where adjacent
      // View-typed parameters such as underline and viewBar would accept each other if swapped.
      return new OrderBinding((CoordinatorLayout) rootView, binding_actionPanel, priceButton, jointTripsCard, jointTripsCountContainer, jointTripsContainer, binding_loader, mainOptionsPanel, jointTripsCountLoader, routeList, routePanel, categoriesList, scrollView, binding_shimmerEmpty, jointTripsSearchLabel, underline, viewBar);
    }
    // The integer id is turned into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
