/*
 * Inflates or wraps the order panel fragment layout and exposes its route points, action buttons
 * with their shimmer placeholders, the order button, the category list and containers. bind looks
 * up twenty children one after another, throwing with the first missing ID, and wraps the
 * shimmerCategories include in a ShimmerEmptyBinding. The constructor runs only after every lookup
 * succeeds, so a caller gets either a binding whose looked-up views are all non-null or an
 * exception.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.google.android.material.imageview.ShapeableImageView;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.OrderActionButtonView;
import com.priravik.priravik.ui.widgets.PriceTextAccentButton;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;
import com.priravik.priravik.ui.widgets.RoutePointView;
import com.priravik.priravik.ui.widgets.SearchJointTripsButton;

import views.ViewFinder;

/**
 * Binding class for view [R.layout.fragment_order_panel]
 */
public final class FragmentOrderPanelBinding {
  private final FrameLayout rootView;

  /**
   * The details, payment and tariff buttons each have a matching ShapeableImageView shimmer
   * resolved separately; both views of every pair are required.
   */
  public final OrderActionButtonView detailsButton;

  public final ShapeableImageView detailsShimmer;

  public final PriceTextAccentButton orderButton;

  public final OrderActionButtonView paymentButton;

  public final ShapeableImageView paymentShimmer;

  public final SearchJointTripsButton searchJointTripsButton;

  public final OrderActionButtonView tariffButton;

  public final ShapeableImageView tariffShimmer;

  public final OrderActionButtonView timeButton;

  /**
   * Looked up as a child by clPanelContainer; the FrameLayout root is kept only in rootView and is
   * not aliased to a container field.
   */
  public final ConstraintLayout panelContainer;

  public final FrameLayout categoriesContainer;

  public final FrameLayout mapContainer;

  /**
   * A ConstraintLayout Group, a helper rather than a drawn view, resolved by groupActionButtons
   * and null-checked like any other child.
   */
  public final Group actionButtonsGroup;

  public final RoutePointView fromPoint;

  public final RoutePointView toPoint;

  public final RecyclerViewLoadingSupport categoriesList;

  /**
   * Holds a nested binding built from the shimmerCategories view, not the view itself.
   */
  public final ShimmerEmptyBinding shimmerCategories;

  public final View orderSpace;

  /**
   * Arguments are positional and must match the call at the end of bind exactly: four parameters
   * are OrderActionButtonView, three ShapeableImageView and two RoutePointView, so a swap still
   * compiles but crosses fields.
   */
  private FragmentOrderPanelBinding(FrameLayout rootView,
      OrderActionButtonView detailsButton, ShapeableImageView detailsShimmer,
      PriceTextAccentButton orderButton, OrderActionButtonView paymentButton,
      ShapeableImageView paymentShimmer,
      SearchJointTripsButton searchJointTripsButton,
      OrderActionButtonView tariffButton, ShapeableImageView tariffShimmer,
      OrderActionButtonView timeButton, Barrier pointsBarrier,
      Barrier tariffsBarrier, ConstraintLayout panelContainer,
      FrameLayout categoriesContainer, FrameLayout mapContainer,
      Group actionButtonsGroup, RoutePointView fromPoint,
      RoutePointView toPoint, RecyclerViewLoadingSupport categoriesList,
      ShimmerEmptyBinding shimmerCategories, View orderSpace) {
    this.rootView = rootView;
    this.detailsButton = detailsButton;
    this.detailsShimmer = detailsShimmer;
    this.orderButton = orderButton;
    this.paymentButton = paymentButton;
    this.paymentShimmer = paymentShimmer;
    this.searchJointTripsButton = searchJointTripsButton;
    this.tariffButton = tariffButton;
    this.tariffShimmer = tariffShimmer;
    this.timeButton = timeButton;
    this.panelContainer = panelContainer;
    this.categoriesContainer = categoriesContainer;
    this.mapContainer = mapContainer;
    this.actionButtonsGroup = actionButtonsGroup;
    this.fromPoint = fromPoint;
    this.toPoint = toPoint;
    this.categoriesList = categoriesList;
    this.shimmerCategories = shimmerCategories;
    this.orderSpace = orderSpace;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static FragmentOrderPanelBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so inflate returns the layout root and bind can cast it to
    // FrameLayout; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run from bDetails to vOrderSpace; for example, with everything present except rpvTo,
   * the block breaks at that check, id is R.id.rpvTo, and rvCategories, shimmerCategories and
   * vOrderSpace are never queried.
   */
  public static FragmentOrderPanelBinding bind(View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bDetails;
      OrderActionButtonView detailsButton = ViewFinder.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.bDetailsShimmer;
      ShapeableImageView detailsShimmer = ViewFinder.findChildViewById(rootView, id);
      if (detailsShimmer == null) {
        break missingId;
      }

      id = R.id.bOrder;
      PriceTextAccentButton orderButton = ViewFinder.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.bPayment;
      OrderActionButtonView paymentButton = ViewFinder.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.bPaymentShimmer;
      ShapeableImageView paymentShimmer = ViewFinder.findChildViewById(rootView, id);
      if (paymentShimmer == null) {
        break missingId;
      }

      id = R.id.bSearchJointTrips;
      SearchJointTripsButton searchJointTripsButton = ViewFinder.findChildViewById(rootView, id);
      if (searchJointTripsButton == null) {
        break missingId;
      }

      id = R.id.bTariff;
      OrderActionButtonView tariffButton = ViewFinder.findChildViewById(rootView, id);
      if (tariffButton == null) {
        break missingId;
      }

      id = R.id.bTariffShimmer;
      ShapeableImageView tariffShimmer = ViewFinder.findChildViewById(rootView, id);
      if (tariffShimmer == null) {
        break missingId;
      }

      id = R.id.bTime;
      OrderActionButtonView timeButton = ViewFinder.findChildViewById(rootView, id);
      if (timeButton == null) {
        break missingId;
      }

      // Barriers are resolved and null-checked like visible views, so removing either one from the
      // layout makes bind throw.
      id = R.id.barrierPoints;
      Barrier pointsBarrier = ViewFinder.findChildViewById(rootView, id);
      if (pointsBarrier == null) {
        break missingId;
      }

      id = R.id.barrierTariffsAndOptions;
      Barrier tariffsBarrier = ViewFinder.findChildViewById(rootView, id);
      if (tariffsBarrier == null) {
        break missingId;
      }

      id = R.id.clPanelContainer;
      ConstraintLayout panelContainer = ViewFinder.findChildViewById(rootView, id);
      if (panelContainer == null) {
        break missingId;
      }

      id = R.id.flCategoriesContainer;
      FrameLayout categoriesContainer = ViewFinder.findChildViewById(rootView, id);
      if (categoriesContainer == null) {
        break missingId;
      }

      id = R.id.flMapContainer;
      FrameLayout mapContainer = ViewFinder.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.groupActionButtons;
      Group actionButtonsGroup = ViewFinder.findChildViewById(rootView, id);
      if (actionButtonsGroup == null) {
        break missingId;
      }

      id = R.id.rpvFrom;
      RoutePointView fromPoint = ViewFinder.findChildViewById(rootView, id);
      if (fromPoint == null) {
        break missingId;
      }

      id = R.id.rpvTo;
      RoutePointView toPoint = ViewFinder.findChildViewById(rootView, id);
      if (toPoint == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerViewLoadingSupport categoriesList = ViewFinder.findChildViewById(rootView, id);
      if (categoriesList == null) {
        break missingId;
      }

      // Only the include root is checked here; its own children are resolved by
      // ShimmerEmptyBinding.bind, whose exceptions propagate out of this method unchanged.
      id = R.id.shimmerCategories;
      View shimmerCategories = ViewFinder.findChildViewById(rootView, id);
      if (shimmerCategories == null) {
        break missingId;
      }
      ShimmerEmptyBinding shimmerCategories$1 = ShimmerEmptyBinding.bind(shimmerCategories);

      id = R.id.vOrderSpace;
      View orderSpace = ViewFinder.findChildViewById(rootView, id);
      if (orderSpace == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only here, after all twenty lookups, so a wrong root type
      // shows up as ClassCastException, not as a missing-view message.
      return new FragmentOrderPanelBinding((FrameLayout) rootView, detailsButton, detailsShimmer,
          orderButton, paymentButton, paymentShimmer, searchJointTripsButton, tariffButton,
          tariffShimmer, timeButton, pointsBarrier, tariffsBarrier, panelContainer,
          categoriesContainer, mapContainer, actionButtonsGroup, fromPoint, toPoint, categoriesList,
          shimmerCategories$1, orderSpace);
    }
    // Reached only through a break; getResourceName turns the last attempted ID into its
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
