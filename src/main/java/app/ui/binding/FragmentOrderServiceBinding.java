/*
 * Binds the fragment_order_service layout, rooted in a FrameLayout, to typed fields. These are the
 * order, payment and time buttons, a payment shimmer, a footer, the scroll view and its container,
 * two option panels, a route list, a loader, a toolbar include and a toolbar shadow. Only the
 * three-argument inflate exists, so callers always supply parent and the attach flag. It inflates
 * and calls bind, which resolves fifteen children in a fixed order and throws, naming the first
 * one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.priravik.base.R;
import com.priravik.priravik.feature.options.OptionsListView;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.OrderActionButtonView;
import com.priravik.priravik.ui.widgets.PriceTextAccentButton;

import util.ViewFinder;

public final class FragmentOrderServiceBinding {
  private final FrameLayout root;

  public final PriceTextAccentButton orderButton;

  public final OrderActionButtonView paymentButton;

  public final ShapeableImageView paymentShimmer;

  public final OrderActionButtonView timeButton;

  public final ConstraintLayout footer;

  public final LinearLayout scrollContainer;

  public final OptionsListView mainOptionsPanel;

  /**
   * An included sub-layout, exposed through AddContactBinding rather than as a raw view.
   */
  public final AddContactBinding optionsFooter;

  public final OptionsListView optionsPanel;

  public final CustomProgressBar initLoader;

  public final RecyclerView routeList;

  /**
   * The toolbar include, exposed as a ToolbarIncludeBinding. The shadow view below is a separate
   * view with its own ID.
   */
  public final ToolbarIncludeBinding toolbar;

  public final ScrollView scrollView;

  public final View toolbarShadow;

  private FragmentOrderServiceBinding(FrameLayout root,
      PriceTextAccentButton orderButton, OrderActionButtonView paymentButton,
      ShapeableImageView paymentShimmer, OrderActionButtonView timeButton,
      Barrier barrierTariffsAndOptions, ConstraintLayout footer,
      LinearLayout scrollContainer, OptionsListView mainOptionsPanel,
      AddContactBinding optionsFooter, OptionsListView optionsPanel,
      CustomProgressBar initLoader, RecyclerView routeList,
      ToolbarIncludeBinding toolbar, ScrollView scrollView,
      View toolbarShadow) {
    this.root = root;
    this.orderButton = orderButton;
    this.paymentButton = paymentButton;
    this.paymentShimmer = paymentShimmer;
    this.timeButton = timeButton;
    this.footer = footer;
    this.scrollContainer = scrollContainer;
    this.mainOptionsPanel = mainOptionsPanel;
    this.optionsFooter = optionsFooter;
    this.optionsPanel = optionsPanel;
    this.initLoader = initLoader;
    this.routeList = routeList;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.toolbarShadow = toolbarShadow;
  }

  public FrameLayout getRoot() {
    return root;
  }

  public static FragmentOrderServiceBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater still uses parent for layout params but returns the
    // layout root. A true attachToParent then adds it, so parent must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_order_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOrderServiceBinding bind(View rootView) {
    int id;
    // A missing required view breaks out to the error below.
    missingId: {
      // Lookups run in this fixed order, and a missing view stops the sequence, so later views are
      // not checked once one fails.
      id = R.id.bOrder;
      PriceTextAccentButton orderButton = (PriceTextAccentButton) ViewFinder.findChildViewById(rootView, id);
      if (orderButton == null) {
        break missingId;
      }

      id = R.id.bPayment;
      OrderActionButtonView paymentButton = (OrderActionButtonView) ViewFinder.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.bPaymentShimmer;
      ShapeableImageView paymentShimmer = (ShapeableImageView) ViewFinder.findChildViewById(rootView, id);
      if (paymentShimmer == null) {
        break missingId;
      }

      id = R.id.bTime;
      OrderActionButtonView timeButton = (OrderActionButtonView) ViewFinder.findChildViewById(rootView, id);
      if (timeButton == null) {
        break missingId;
      }

      // The barrier must be present like every other child, and bind throws if
      // barrierTariffsAndOptions is absent.
      id = R.id.barrierTariffsAndOptions;
      Barrier barrierTariffsAndOptions = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (barrierTariffsAndOptions == null) {
        break missingId;
      }

      id = R.id.clFooter;
      ConstraintLayout footer = (ConstraintLayout) ViewFinder.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.llScrollContainer;
      LinearLayout scrollContainer = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.main_options_panel;
      OptionsListView mainOptionsPanel = (OptionsListView) ViewFinder.findChildViewById(rootView, id);
      if (mainOptionsPanel == null) {
        break missingId;
      }

      id = R.id.optionsFooter;
      // Presence is checked on the raw view before AddContactBinding.bind wraps it, so a missing
      // include reports optionsFooter in the message.
      View optionsFooter = ViewFinder.findChildViewById(rootView, id);
      if (optionsFooter == null) {
        break missingId;
      }
      AddContactBinding binding_optionsFooter = AddContactBinding.bind(optionsFooter);

      id = R.id.options_panel;
      OptionsListView optionsPanel = (OptionsListView) ViewFinder.findChildViewById(rootView, id);
      if (optionsPanel == null) {
        break missingId;
      }

      id = R.id.pbInitLoader;
      CustomProgressBar initLoader = (CustomProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (initLoader == null) {
        break missingId;
      }

      id = R.id.route;
      RecyclerView routeList = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (routeList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Checked first as a plain View, then wrapped by ToolbarIncludeBinding.bind. The wrapper,
      // not the view, is what the toolbar field holds.
      View toolbar = ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarIncludeBinding binding_toolbar = ToolbarIncludeBinding.bind(toolbar);

      id = R.id.vScroll;
      ScrollView scrollView = (ScrollView) ViewFinder.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.vToolbarShadow;
      View toolbarShadow = ViewFinder.findChildViewById(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      // The root must be a FrameLayout. A different root type throws ClassCastException only after
      // all fifteen lookups succeeded.
      return new FragmentOrderServiceBinding((FrameLayout) rootView, orderButton, paymentButton,
          paymentShimmer, timeButton, barrierTariffsAndOptions, footer, scrollContainer,
          mainOptionsPanel, binding_optionsFooter, optionsPanel, initLoader, routeList,
          binding_toolbar, scrollView, toolbarShadow);
    }
    // Example: if only route is missing, the eleven earlier lookups succeed, id equals R.id.route,
    // and the message names route's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
