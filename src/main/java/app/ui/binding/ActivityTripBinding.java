/*
 * Wraps an inflated R.layout.activity_trip hierarchy in an object whose final fields point at its
 * views, so callers reach each widget without repeated id lookups. Every instance comes from bind.
 * The two inflate overloads inflate the layout and pass the root to bind. bind looks up each
 * required id in a fixed order, wraps included sub-layouts in their own binding classes, and calls
 * the private constructor only after every lookup succeeds. If any lookup returns null, bind stops
 * at that id and throws a NullPointerException naming it, so a half-filled instance is never
 * returned. The object holds no other state.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.LoadingFloatingActionButton;
import com.priravik.priravik.ui.widgets.LogoImageVIew;
import com.priravik.priravik.ui.widgets.TextAccentButton;
import com.priravik.priravik.ui.widgets.TypefacedChip;
import views.ViewFinder;

/**
 * The class is final and its constructor is private, so instances come only from bind, directly or
 * through inflate; holding one means every field below was found non-null.
 */
public final class ActivityTripBinding {
  /**
   * Root of the inflated hierarchy, kept private and exposed through getRoot. bind passes the same
   * rootView object here and as rootContainer, so both refer to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * This is the root itself, not a child: bind casts rootView for this argument instead of looking
   * up an id. It therefore returns the same instance as getRoot().
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  /**
   * A bare RecyclerView reference. Nothing in this class sets its adapter or layout manager, so
   * the caller must do that before items can show.
   */
  @NonNull
  public final RecyclerView auctionOffers;

  @NonNull
  public final TextView auctionTitle;

  /**
   * A ConstraintLayout Barrier draws nothing and only positions other views against the edge of
   * the views it references. Holding it is useful only to change those references or read its
   * position at run time.
   */
  @NonNull
  public final Barrier auctionTitleBarrier;

  @NonNull
  public final TextAccentButton footerButton;

  /**
   * Shares the TextAccentButton type with footerButton just above, so swapping them in the
   * constructor or in the call from bind would still compile and bind the wrong widget.
   */
  @NonNull
  public final TextAccentButton pay2DriverFloatingButton;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final AppCompatImageView commentImage;

  @NonNull
  public final TextView commentText;

  /**
   * Binding for the sub-hierarchy under R.id.confirm_code, built by ConfirmCodeBinding.bind from
   * that container view. Its inner children are reached through this object, not through fields of
   * this class.
   */
  @NonNull
  public final ConfirmCodeBinding confirmCodeBinding;

  @NonNull
  public final AppCompatImageView deliveryInfoImage;

  @NonNull
  public final TextView deliveryInfoText;

  @NonNull
  public final TextView driverEvp;

  @NonNull
  public final ShapeableImageView driverPhoto;

  @NonNull
  public final FrameLayout driverPhotoFrame;

  @NonNull
  public final AppCompatImageView extraOptionsInfoImage;

  @NonNull
  public final TextView extraOptionsInfoText;

  @NonNull
  public final LoadingFloatingActionButton fabAuction;

  @NonNull
  public final FrameLayout fabAuctionContainer;

  @NonNull
  public final TextView fabAuctionTitle;

  @NonNull
  public final FloatingActionButton fabCall;

  @NonNull
  public final TextView fabCallTitle;

  @NonNull
  public final FloatingActionButton fabCancel;

  @NonNull
  public final TextView fabCancelTitle;

  @NonNull
  public final TextView fabChatTitle;

  @NonNull
  public final FloatingActionButton fabChatToDriver;

  @NonNull
  public final FrameLayout fabChatToDriverContainer;

  @NonNull
  public final FloatingActionButton fabEdit;

  @NonNull
  public final TextView fabEditTitle;

  @NonNull
  public final FloatingActionButton fabFeedback;

  @NonNull
  public final CustomProgressBar fabFeedbackLoader;

  @NonNull
  public final TextView fabFeedbackTitle;

  @NonNull
  public final FloatingActionButton fabSaveTemplate;

  @NonNull
  public final CustomProgressBar fabSaveTemplateLoader;

  @NonNull
  public final FloatingActionButton fabShare;

  /**
   * Typed as MaterialButton, unlike the FloatingActionButton fields around it, so
   * floating-action-button methods such as show() and hide() are not available on it.
   */
  @NonNull
  public final MaterialButton fabSos;

  @NonNull
  public final FrameLayout fabSosContainer;

  /**
   * Declared as plain View, so any widget class under this id satisfies bind; only its presence is
   * checked.
   */
  @NonNull
  public final View halfStateLineView;

  /**
   * Sub-binding built by HolderInformationBinding.bind from the view under
   * R.id.holder_information; the container view itself is not stored here as its own field.
   */
  @NonNull
  public final HolderInformationBinding holderInformationBinding;

  @NonNull
  public final ConstraintLayout informationPanel;

  @NonNull
  public final View informationPanelTopDivider;

  /**
   * Sub-binding for the view under R.id.loader, built the same way as the other nested bindings.
   */
  @NonNull
  public final LoaderBinding loaderBinding;

  @NonNull
  public final LogoImageVIew logotype;

  @NonNull
  public final FrameLayout mapPanel;

  @NonNull
  public final CustomProgressBar mapProgress;

  @NonNull
  public final LinearLayout orderPayment;

  @NonNull
  public final TextView orderPaymentDescription;

  @NonNull
  public final View orderPaymentDivider;

  @NonNull
  public final TextView orderPaymentPrice;

  @NonNull
  public final RecyclerView orderPayments;

  @NonNull
  public final MaterialButton pay2DriverButton;

  @NonNull
  public final LinearLayout pay2DriverPanel;

  @NonNull
  public final LinearLayout popupPanel;

  @NonNull
  public final AppCompatImageView purchasePriceImage;

  @NonNull
  public final TextView purchasePriceText;

  @NonNull
  public final LinearLayout receiptPanel;

  @NonNull
  public final LinearLayout routeInfoContainer;

  @NonNull
  public final MaterialButton sendReceiptButton;

  @NonNull
  public final TypefacedChip servicesButton1;

  @NonNull
  public final TypefacedChip servicesButton2;

  @NonNull
  public final ImageView strip;

  /**
   * Barrier and Guideline fields are layout helpers rather than visible widgets. A Guideline's
   * position is changed through its ConstraintLayout.LayoutParams, not through the view's size.
   */
  @NonNull
  public final Barrier toolbarBottomBarrier;

  @NonNull
  public final Guideline toolbarTopGuideline;

  @NonNull
  public final CoordinatorLayout tripContainer;

  @NonNull
  public final NestedScrollView tripContent;

  @NonNull
  public final TextView tripDate;

  @NonNull
  public final TextView tripStatus;

  /**
   * Despite the tv prefix, this field holds an OsmCopyrightBinding for an included layout, not a
   * TextView.
   */
  @NonNull
  public final OsmCopyrightBinding tvOsmCopyright;

  /**
   * Sub-binding built by MapControlsBinding.bind from the view under R.id.zoom_controls.
   */
  @NonNull
  public final MapControlsBinding zoomControls;

  /**
   * Takes the root, rootContainer and one argument for each id that bind looks up. The parameter
   * order must match the argument list in bind exactly. Many neighbours share a type, such as runs
   * of TextView or FloatingActionButton, so a swap would compile and silently bind the wrong view.
   */
  private ActivityTripBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull Barrier auctionBottomBarrier,
      @NonNull RecyclerView auctionOffers, @NonNull TextView auctionTitle,
      @NonNull Barrier auctionTitleBarrier, @NonNull TextAccentButton footerButton,
      @NonNull TextAccentButton pay2DriverFloatingButton, @NonNull FloatingActionButton backButton,
      @NonNull AppCompatImageView commentImage, @NonNull TextView commentText,
      @NonNull ConfirmCodeBinding confirmCodeBinding,
      @NonNull AppCompatImageView deliveryInfoImage, @NonNull TextView deliveryInfoText,
      @NonNull TextView driverEvp, @NonNull ShapeableImageView driverPhoto,
      @NonNull FrameLayout driverPhotoFrame, @NonNull AppCompatImageView extraOptionsInfoImage,
      @NonNull TextView extraOptionsInfoText, @NonNull LoadingFloatingActionButton fabAuction,
      @NonNull FrameLayout fabAuctionContainer, @NonNull TextView fabAuctionTitle,
      @NonNull FloatingActionButton fabCall, @NonNull TextView fabCallTitle,
      @NonNull FloatingActionButton fabCancel, @NonNull TextView fabCancelTitle,
      @NonNull TextView fabChatTitle, @NonNull FloatingActionButton fabChatToDriver,
      @NonNull FrameLayout fabChatToDriverContainer, @NonNull FloatingActionButton fabEdit,
      @NonNull TextView fabEditTitle, @NonNull FloatingActionButton fabFeedback,
      @NonNull CustomProgressBar fabFeedbackLoader, @NonNull TextView fabFeedbackTitle,
      @NonNull FloatingActionButton fabSaveTemplate,
      @NonNull CustomProgressBar fabSaveTemplateLoader, @NonNull FloatingActionButton fabShare,
      @NonNull MaterialButton fabSos, @NonNull FrameLayout fabSosContainer,
      @NonNull View halfStateLineView, @NonNull HolderInformationBinding holderInformationBinding,
      @NonNull ConstraintLayout informationPanel, @NonNull View informationPanelTopDivider,
      @NonNull LoaderBinding loaderBinding, @NonNull LogoImageVIew logotype,
      @NonNull FrameLayout mapPanel, @NonNull CustomProgressBar mapProgress,
      @NonNull Barrier orderButtonsBottomBarrier,
      @NonNull Barrier orderButtonsLabelsBottomBarrier, @NonNull LinearLayout orderPayment,
      @NonNull TextView orderPaymentDescription, @NonNull View orderPaymentDivider,
      @NonNull TextView orderPaymentPrice, @NonNull RecyclerView orderPayments,
      @NonNull MaterialButton pay2DriverButton, @NonNull LinearLayout pay2DriverPanel,
      @NonNull LinearLayout popupPanel, @NonNull AppCompatImageView purchasePriceImage,
      @NonNull TextView purchasePriceText, @NonNull LinearLayout receiptPanel,
      @NonNull Barrier routeBottomBarrier, @NonNull LinearLayout routeInfoContainer,
      @NonNull MaterialButton sendReceiptButton, @NonNull TypefacedChip servicesButton1,
      @NonNull TypefacedChip servicesButton2, @NonNull Barrier servicesButtonsBottomBarrier,
      @NonNull Barrier statusBottomBarrier, @NonNull Barrier statusWithDriverPhotoBottomBarrier,
      @NonNull ImageView strip, @NonNull Barrier toolbarBottomBarrier,
      @NonNull Guideline toolbarTopGuideline, @NonNull CoordinatorLayout tripContainer,
      @NonNull NestedScrollView tripContent, @NonNull TextView tripDate,
      @NonNull TextView tripStatus, @NonNull OsmCopyrightBinding tvOsmCopyright,
      @NonNull MapControlsBinding zoomControls) {
    // Only assignments happen here. No view is touched or configured, so listeners, text and
    // visibility are all set by the caller after bind returns.
    this.rootLayout = rootView;
    this.rootContainer = rootContainer;
    this.auctionOffers = auctionOffers;
    this.auctionTitle = auctionTitle;
    this.auctionTitleBarrier = auctionTitleBarrier;
    this.footerButton = footerButton;
    this.pay2DriverFloatingButton = pay2DriverFloatingButton;
    this.backButton = backButton;
    this.commentImage = commentImage;
    this.commentText = commentText;
    this.confirmCodeBinding = confirmCodeBinding;
    this.deliveryInfoImage = deliveryInfoImage;
    this.deliveryInfoText = deliveryInfoText;
    this.driverEvp = driverEvp;
    this.driverPhoto = driverPhoto;
    this.driverPhotoFrame = driverPhotoFrame;
    this.extraOptionsInfoImage = extraOptionsInfoImage;
    this.extraOptionsInfoText = extraOptionsInfoText;
    this.fabAuction = fabAuction;
    this.fabAuctionContainer = fabAuctionContainer;
    this.fabAuctionTitle = fabAuctionTitle;
    this.fabCall = fabCall;
    this.fabCallTitle = fabCallTitle;
    this.fabCancel = fabCancel;
    this.fabCancelTitle = fabCancelTitle;
    this.fabChatTitle = fabChatTitle;
    this.fabChatToDriver = fabChatToDriver;
    this.fabChatToDriverContainer = fabChatToDriverContainer;
    this.fabEdit = fabEdit;
    this.fabEditTitle = fabEditTitle;
    this.fabFeedback = fabFeedback;
    this.fabFeedbackLoader = fabFeedbackLoader;
    this.fabFeedbackTitle = fabFeedbackTitle;
    this.fabSaveTemplate = fabSaveTemplate;
    this.fabSaveTemplateLoader = fabSaveTemplateLoader;
    this.fabShare = fabShare;
    this.fabSos = fabSos;
    this.fabSosContainer = fabSosContainer;
    this.halfStateLineView = halfStateLineView;
    this.holderInformationBinding = holderInformationBinding;
    this.informationPanel = informationPanel;
    this.informationPanelTopDivider = informationPanelTopDivider;
    this.loaderBinding = loaderBinding;
    this.logotype = logotype;
    this.mapPanel = mapPanel;
    this.mapProgress = mapProgress;
    this.orderPayment = orderPayment;
    this.orderPaymentDescription = orderPaymentDescription;
    this.orderPaymentDivider = orderPaymentDivider;
    this.orderPaymentPrice = orderPaymentPrice;
    this.orderPayments = orderPayments;
    this.pay2DriverButton = pay2DriverButton;
    this.pay2DriverPanel = pay2DriverPanel;
    this.popupPanel = popupPanel;
    this.purchasePriceImage = purchasePriceImage;
    this.purchasePriceText = purchasePriceText;
    this.receiptPanel = receiptPanel;
    this.routeInfoContainer = routeInfoContainer;
    this.sendReceiptButton = sendReceiptButton;
    this.servicesButton1 = servicesButton1;
    this.servicesButton2 = servicesButton2;
    this.strip = strip;
    this.toolbarBottomBarrier = toolbarBottomBarrier;
    this.toolbarTopGuideline = toolbarTopGuideline;
    this.tripContainer = tripContainer;
    this.tripContent = tripContent;
    this.tripDate = tripDate;
    this.tripStatus = tripStatus;
    this.tvOsmCopyright = tvOsmCopyright;
    this.zoomControls = zoomControls;
  }

  /**
   * Returns the view to pass to setContentView or to add to a parent, and gives back the same
   * instance on every call.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Passes no parent and no attach. With no parent, the inflater creates no layout params for the
   * root from a parent. This suits a root that is set as an activity's content view.
   */
  @NonNull
  public static ActivityTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Here parent serves only to resolve the root's layout params during inflation, and attaching is
   * done afterwards by hand. When attachToParent is true, parent must be non-null, otherwise
   * addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This always inflates with attachToRoot false, so the call returns the layout's own root.
    // With true, LayoutInflater would return parent instead. bind would then search under the
    // wrong view and cast parent to ConstraintLayout.
    View root = inflater.inflate(R.layout.activity_trip, parent, false);
    // The view is added to parent before bind runs. If bind then throws, root has already been
    // added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads and direct bind calls go through this one set of lookups and null
    // checks.
    return bind(root);
  }

  /**
   * Works on any already inflated view. rootView must be a ConstraintLayout, because it is cast
   * before any id is checked. A root of another type fails with ClassCastException, not with the
   * missing-id NullPointerException.
   */
  @NonNull
  public static ActivityTripBinding bind(@NonNull View rootView) {
    // Declared without a value. Java accepts the read after the block because every break comes
    // after an assignment to id, and the only other way out of the block is the return.
    int id;
    // Left with the id of the first required view that is missing.
    missingId: {
      // This is a cast of the root itself, not a lookup. The same object is passed again as the
      // first constructor argument.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      // Each step first stores the id, then looks it up, then breaks on null, so id always names
      // the view that was just tried. The first null ends the search. If both auction_offers and
      // trip_status were absent, the exception would name auction_offers, because the break there
      // leaves the block before trip_status is reached. Reordering these steps changes which id a
      // failing layout reports.
      id = R.id.auction_bottomBarrier;
      Barrier auctionBottomBarrier = ViewFinder.findChildViewById(rootView, id);
      if (auctionBottomBarrier == null) {
        break missingId;
      }

      id = R.id.auction_offers;
      RecyclerView auctionOffers = ViewFinder.findChildViewById(rootView, id);
      if (auctionOffers == null) {
        break missingId;
      }

      id = R.id.auction_title;
      TextView auctionTitle = ViewFinder.findChildViewById(rootView, id);
      if (auctionTitle == null) {
        break missingId;
      }

      id = R.id.auction_title_bottomBarrier;
      Barrier auctionTitleBarrier = ViewFinder.findChildViewById(rootView, id);
      if (auctionTitleBarrier == null) {
        break missingId;
      }

      // The field name footerButton differs from its id, bFooter. To find this widget in the
      // layout, search for the id, not the field name.
      id = R.id.bFooter;
      TextAccentButton footerButton = ViewFinder.findChildViewById(rootView, id);
      if (footerButton == null) {
        break missingId;
      }

      id = R.id.bPay2DriverFloating;
      TextAccentButton pay2DriverFloatingButton = ViewFinder.findChildViewById(rootView, id);
      if (pay2DriverFloatingButton == null) {
        break missingId;
      }

      id = R.id.back_button;
      FloatingActionButton backButton = ViewFinder.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.comment_image;
      AppCompatImageView commentImage = ViewFinder.findChildViewById(rootView, id);
      if (commentImage == null) {
        break missingId;
      }

      id = R.id.comment_text;
      TextView commentText = ViewFinder.findChildViewById(rootView, id);
      if (commentText == null) {
        break missingId;
      }

      // For an included layout, this null check covers only the container view. The nested bind
      // call builds the sub-binding from it, so any checks on the container's inner views happen
      // inside that call.
      id = R.id.confirm_code;
      View confirm_code = ViewFinder.findChildViewById(rootView, id);
      if (confirm_code == null) {
        break missingId;
      }
      // This runs before the remaining lookups, so an exception thrown by the nested bind surfaces
      // before any later id here has been checked.
      ConfirmCodeBinding confirmCodeBinding = ConfirmCodeBinding.bind(confirm_code);

      id = R.id.delivery_info_image;
      AppCompatImageView deliveryInfoImage = ViewFinder.findChildViewById(rootView, id);
      if (deliveryInfoImage == null) {
        break missingId;
      }

      id = R.id.delivery_info_text;
      TextView deliveryInfoText = ViewFinder.findChildViewById(rootView, id);
      if (deliveryInfoText == null) {
        break missingId;
      }

      id = R.id.driver_evp;
      TextView driverEvp = ViewFinder.findChildViewById(rootView, id);
      if (driverEvp == null) {
        break missingId;
      }

      id = R.id.driver_photo;
      ShapeableImageView driverPhoto = ViewFinder.findChildViewById(rootView, id);
      if (driverPhoto == null) {
        break missingId;
      }

      id = R.id.driver_photo_frame;
      FrameLayout driverPhotoFrame = ViewFinder.findChildViewById(rootView, id);
      if (driverPhotoFrame == null) {
        break missingId;
      }

      id = R.id.extra_options_info_image;
      AppCompatImageView extraOptionsInfoImage = ViewFinder.findChildViewById(rootView, id);
      if (extraOptionsInfoImage == null) {
        break missingId;
      }

      id = R.id.extra_options_info_text;
      TextView extraOptionsInfoText = ViewFinder.findChildViewById(rootView, id);
      if (extraOptionsInfoText == null) {
        break missingId;
      }

      id = R.id.fabAuction;
      LoadingFloatingActionButton fabAuction = ViewFinder.findChildViewById(rootView, id);
      if (fabAuction == null) {
        break missingId;
      }

      id = R.id.fabAuctionContainer;
      FrameLayout fabAuctionContainer = ViewFinder.findChildViewById(rootView, id);
      if (fabAuctionContainer == null) {
        break missingId;
      }

      id = R.id.fabAuctionTitle;
      TextView fabAuctionTitle = ViewFinder.findChildViewById(rootView, id);
      if (fabAuctionTitle == null) {
        break missingId;
      }

      id = R.id.fabCall;
      FloatingActionButton fabCall = ViewFinder.findChildViewById(rootView, id);
      if (fabCall == null) {
        break missingId;
      }

      id = R.id.fabCallTitle;
      TextView fabCallTitle = ViewFinder.findChildViewById(rootView, id);
      if (fabCallTitle == null) {
        break missingId;
      }

      id = R.id.fabCancel;
      FloatingActionButton fabCancel = ViewFinder.findChildViewById(rootView, id);
      if (fabCancel == null) {
        break missingId;
      }

      id = R.id.fabCancelTitle;
      TextView fabCancelTitle = ViewFinder.findChildViewById(rootView, id);
      if (fabCancelTitle == null) {
        break missingId;
      }

      id = R.id.fabChatTitle;
      TextView fabChatTitle = ViewFinder.findChildViewById(rootView, id);
      if (fabChatTitle == null) {
        break missingId;
      }

      id = R.id.fabChatToDriver;
      FloatingActionButton fabChatToDriver = ViewFinder.findChildViewById(rootView, id);
      if (fabChatToDriver == null) {
        break missingId;
      }

      id = R.id.fabChatToDriverContainer;
      FrameLayout fabChatToDriverContainer = ViewFinder.findChildViewById(rootView, id);
      if (fabChatToDriverContainer == null) {
        break missingId;
      }

      id = R.id.fabEdit;
      FloatingActionButton fabEdit = ViewFinder.findChildViewById(rootView, id);
      if (fabEdit == null) {
        break missingId;
      }

      id = R.id.fabEditTitle;
      TextView fabEditTitle = ViewFinder.findChildViewById(rootView, id);
      if (fabEditTitle == null) {
        break missingId;
      }

      id = R.id.fabFeedback;
      FloatingActionButton fabFeedback = ViewFinder.findChildViewById(rootView, id);
      if (fabFeedback == null) {
        break missingId;
      }

      id = R.id.fabFeedbackLoader;
      CustomProgressBar fabFeedbackLoader = ViewFinder.findChildViewById(rootView, id);
      if (fabFeedbackLoader == null) {
        break missingId;
      }

      id = R.id.fabFeedbackTitle;
      TextView fabFeedbackTitle = ViewFinder.findChildViewById(rootView, id);
      if (fabFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.fabSaveTemplate;
      FloatingActionButton fabSaveTemplate = ViewFinder.findChildViewById(rootView, id);
      if (fabSaveTemplate == null) {
        break missingId;
      }

      id = R.id.fabSaveTemplateLoader;
      CustomProgressBar fabSaveTemplateLoader = ViewFinder.findChildViewById(rootView, id);
      if (fabSaveTemplateLoader == null) {
        break missingId;
      }

      id = R.id.fabShare;
      FloatingActionButton fabShare = ViewFinder.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.fabSos;
      MaterialButton fabSos = ViewFinder.findChildViewById(rootView, id);
      if (fabSos == null) {
        break missingId;
      }

      id = R.id.fabSosContainer;
      FrameLayout fabSosContainer = ViewFinder.findChildViewById(rootView, id);
      if (fabSosContainer == null) {
        break missingId;
      }

      // Plain View type again: only the id's presence matters, whatever widget class the layout
      // uses there.
      id = R.id.half_state_line_view;
      View halfStateLineView = ViewFinder.findChildViewById(rootView, id);
      if (halfStateLineView == null) {
        break missingId;
      }

      // Same pattern as confirm_code. The raw View lives only long enough to be handed to
      // HolderInformationBinding.bind.
      id = R.id.holder_information;
      View holder_information = ViewFinder.findChildViewById(rootView, id);
      if (holder_information == null) {
        break missingId;
      }
      HolderInformationBinding holderInformationBinding = HolderInformationBinding.bind(holder_information);

      id = R.id.information_panel;
      ConstraintLayout informationPanel = ViewFinder.findChildViewById(rootView, id);
      if (informationPanel == null) {
        break missingId;
      }

      id = R.id.information_panel_topDivider;
      View informationPanelTopDivider = ViewFinder.findChildViewById(rootView, id);
      if (informationPanelTopDivider == null) {
        break missingId;
      }

      // Same nested pattern. A layout without R.id.loader fails here even if every view before it
      // was found.
      id = R.id.loader;
      View loader = ViewFinder.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      LoaderBinding loaderBinding = LoaderBinding.bind(loader);

      id = R.id.logotype;
      LogoImageVIew logotype = ViewFinder.findChildViewById(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.map_panel;
      FrameLayout mapPanel = ViewFinder.findChildViewById(rootView, id);
      if (mapPanel == null) {
        break missingId;
      }

      id = R.id.map_progress;
      CustomProgressBar mapProgress = ViewFinder.findChildViewById(rootView, id);
      if (mapProgress == null) {
        break missingId;
      }

      // Barriers are required like any button. A layout lacking one stops here and throws, exactly
      // as a missing visible widget would.
      id = R.id.order_buttons_bottomBarrier;
      Barrier orderButtonsBottomBarrier = ViewFinder.findChildViewById(rootView, id);
      if (orderButtonsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.order_buttons_labels_bottomBarrier;
      Barrier orderButtonsLabelsBottomBarrier = ViewFinder.findChildViewById(rootView, id);
      if (orderButtonsLabelsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.order_payment;
      LinearLayout orderPayment = ViewFinder.findChildViewById(rootView, id);
      if (orderPayment == null) {
        break missingId;
      }

      id = R.id.order_payment_description;
      TextView orderPaymentDescription = ViewFinder.findChildViewById(rootView, id);
      if (orderPaymentDescription == null) {
        break missingId;
      }

      id = R.id.order_payment_divider;
      // Typed as plain View, so only the presence of order_payment_divider is required, not any
      // particular widget class.
      View orderPaymentDivider = ViewFinder.findChildViewById(rootView, id);
      if (orderPaymentDivider == null) {
        break missingId;
      }

      id = R.id.order_payment_price;
      TextView orderPaymentPrice = ViewFinder.findChildViewById(rootView, id);
      if (orderPaymentPrice == null) {
        break missingId;
      }

      id = R.id.order_payments;
      RecyclerView orderPayments = ViewFinder.findChildViewById(rootView, id);
      if (orderPayments == null) {
        break missingId;
      }

      id = R.id.pay2driver_button;
      MaterialButton pay2DriverButton = ViewFinder.findChildViewById(rootView, id);
      if (pay2DriverButton == null) {
        break missingId;
      }

      id = R.id.pay2driver_panel;
      LinearLayout pay2DriverPanel = ViewFinder.findChildViewById(rootView, id);
      if (pay2DriverPanel == null) {
        break missingId;
      }

      id = R.id.popup_panel;
      LinearLayout popupPanel = ViewFinder.findChildViewById(rootView, id);
      if (popupPanel == null) {
        break missingId;
      }

      id = R.id.purchase_price_image;
      AppCompatImageView purchasePriceImage = ViewFinder.findChildViewById(rootView, id);
      if (purchasePriceImage == null) {
        break missingId;
      }

      id = R.id.purchase_price_text;
      TextView purchasePriceText = ViewFinder.findChildViewById(rootView, id);
      if (purchasePriceText == null) {
        break missingId;
      }

      id = R.id.receipt_panel;
      LinearLayout receiptPanel = ViewFinder.findChildViewById(rootView, id);
      if (receiptPanel == null) {
        break missingId;
      }

      id = R.id.route_bottomBarrier;
      Barrier routeBottomBarrier = ViewFinder.findChildViewById(rootView, id);
      if (routeBottomBarrier == null) {
        break missingId;
      }

      id = R.id.route_info_container;
      LinearLayout routeInfoContainer = ViewFinder.findChildViewById(rootView, id);
      if (routeInfoContainer == null) {
        break missingId;
      }

      id = R.id.send_receipt_button;
      MaterialButton sendReceiptButton = ViewFinder.findChildViewById(rootView, id);
      if (sendReceiptButton == null) {
        break missingId;
      }

      id = R.id.services_button1;
      TypefacedChip servicesButton1 = ViewFinder.findChildViewById(rootView, id);
      if (servicesButton1 == null) {
        break missingId;
      }

      id = R.id.services_button2;
      TypefacedChip servicesButton2 = ViewFinder.findChildViewById(rootView, id);
      if (servicesButton2 == null) {
        break missingId;
      }

      id = R.id.services_buttons_bottomBarrier;
      Barrier servicesButtonsBottomBarrier = ViewFinder.findChildViewById(rootView, id);
      if (servicesButtonsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.status_bottomBarrier;
      Barrier statusBottomBarrier = ViewFinder.findChildViewById(rootView, id);
      if (statusBottomBarrier == null) {
        break missingId;
      }

      id = R.id.status_with_driver_photo_bottomBarrier;
      Barrier statusWithDriverPhotoBottomBarrier = ViewFinder.findChildViewById(rootView, id);
      if (statusWithDriverPhotoBottomBarrier == null) {
        break missingId;
      }

      id = R.id.strip;
      ImageView strip = ViewFinder.findChildViewById(rootView, id);
      if (strip == null) {
        break missingId;
      }

      id = R.id.toolbar_bottomBarrier;
      Barrier toolbarBottomBarrier = ViewFinder.findChildViewById(rootView, id);
      if (toolbarBottomBarrier == null) {
        break missingId;
      }

      // Guidelines are checked the same way. A layout without toolbar_topGuideline makes bind
      // throw here.
      id = R.id.toolbar_topGuideline;
      Guideline toolbarTopGuideline = ViewFinder.findChildViewById(rootView, id);
      if (toolbarTopGuideline == null) {
        break missingId;
      }

      id = R.id.trip_container;
      CoordinatorLayout tripContainer = ViewFinder.findChildViewById(rootView, id);
      if (tripContainer == null) {
        break missingId;
      }

      id = R.id.trip_content;
      NestedScrollView tripContent = ViewFinder.findChildViewById(rootView, id);
      if (tripContent == null) {
        break missingId;
      }

      id = R.id.trip_date;
      TextView tripDate = ViewFinder.findChildViewById(rootView, id);
      if (tripDate == null) {
        break missingId;
      }

      id = R.id.trip_status;
      TextView tripStatus = ViewFinder.findChildViewById(rootView, id);
      if (tripStatus == null) {
        break missingId;
      }

      // Looked up as a plain View because it is wrapped in OsmCopyrightBinding rather than stored
      // directly.
      id = R.id.tv_osm_copyright;
      View tv_osm_copyright = ViewFinder.findChildViewById(rootView, id);
      if (tv_osm_copyright == null) {
        break missingId;
      }
      OsmCopyrightBinding tvOsmCopyright = OsmCopyrightBinding.bind(tv_osm_copyright);

      // This is the last lookup. Once it passes, every local collected above is non-null.
      id = R.id.zoom_controls;
      View zoom_controls = ViewFinder.findChildViewById(rootView, id);
      if (zoom_controls == null) {
        break missingId;
      }
      MapControlsBinding zoomControls = MapControlsBinding.bind(zoom_controls);

      // Reached only when every lookup returned non-null. rootView is cast again for the first
      // argument, and rootContainer, the same object, goes second. The remaining arguments follow
      // the constructor's parameter order one for one.
      return new ActivityTripBinding((ConstraintLayout) rootView, rootContainer,
          auctionBottomBarrier, auctionOffers, auctionTitle, auctionTitleBarrier, footerButton,
          pay2DriverFloatingButton, backButton, commentImage, commentText, confirmCodeBinding,
          deliveryInfoImage, deliveryInfoText, driverEvp, driverPhoto, driverPhotoFrame,
          extraOptionsInfoImage, extraOptionsInfoText, fabAuction, fabAuctionContainer,
          fabAuctionTitle, fabCall, fabCallTitle, fabCancel, fabCancelTitle, fabChatTitle,
          fabChatToDriver, fabChatToDriverContainer, fabEdit, fabEditTitle, fabFeedback,
          fabFeedbackLoader, fabFeedbackTitle, fabSaveTemplate, fabSaveTemplateLoader, fabShare,
          fabSos, fabSosContainer, halfStateLineView, holderInformationBinding, informationPanel,
          informationPanelTopDivider, loaderBinding, logotype, mapPanel, mapProgress,
          orderButtonsBottomBarrier, orderButtonsLabelsBottomBarrier, orderPayment,
          orderPaymentDescription, orderPaymentDivider, orderPaymentPrice, orderPayments,
          pay2DriverButton, pay2DriverPanel, popupPanel, purchasePriceImage, purchasePriceText,
          receiptPanel, routeBottomBarrier, routeInfoContainer, sendReceiptButton, servicesButton1,
          servicesButton2, servicesButtonsBottomBarrier, statusBottomBarrier,
          statusWithDriverPhotoBottomBarrier, strip, toolbarBottomBarrier, toolbarTopGuideline,
          tripContainer, tripContent, tripDate, tripStatus, tvOsmCopyright, zoomControls);
    }
    // Reached only through a break, so id holds the first absent view's id. getResourceName turns
    // the integer into Android's package:type/entry form. For example, an absent trip_date yields
    // a name ending in id/trip_date, which makes the failure readable in a stack trace.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never get a binding with an unset field.
    // The message is the fixed prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
