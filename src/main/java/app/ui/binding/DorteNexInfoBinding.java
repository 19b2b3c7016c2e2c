/*
 * Gives typed, non-null references to the views of the activity_joint_trip_info layout. Either
 * inflate overload builds that layout and passes its root to bind. bind resolves every required id
 * beneath the root in a fixed sequence and constructs the object only after all lookups succeed.
 * The views under loader, tv_osm_copyright and zoom_controls are wrapped in their own binding
 * classes, so their inner views are reached through those objects. If any id is absent, bind
 * throws a NullPointerException naming it, so a partly filled instance is never returned.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.imageview.ShapeableImageView;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.LogoImageVIew;
import com.priravik.priravik.ui.widgets.RatingView;
import com.priravik.priravik.ui.widgets.TextAccentButton;
import com.priravik.priravik.ui.widgets.TypefacedChip;

public final class DorteNexInfoBinding {
  /**
   * Private, so callers reach the top view only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextAccentButton bFooter;

  @NonNull
  public final MaterialButton bReportTrip;

  @NonNull
  public final FloatingActionButton backButton;

  @NonNull
  public final TypefacedChip chipSeatsCount;

  @NonNull
  public final ConstraintLayout clInformationPanel;

  /**
   * Always the same object as rootView, because bind passes the root itself here instead of
   * searching for a child.
   */
  @NonNull
  public final ConstraintLayout clRootContainer;

  @NonNull
  public final ConstraintLayout clScrollContainer;

  @NonNull
  public final CardView cvRatingContainer;

  @NonNull
  public final FloatingActionButton fabCall;

  @NonNull
  public final FloatingActionButton fabCancel;

  @NonNull
  public final FloatingActionButton fabChatToDriver;

  @NonNull
  public final FloatingActionButton fabFeedback;

  @NonNull
  public final CustomProgressBar fabFeedbackLoader;

  @NonNull
  public final FloatingActionButton fabShare;

  @NonNull
  public final FrameLayout flChatToDriverContainer;

  @NonNull
  public final FrameLayout flDriverPhotoFrame;

  /**
   * Typed as a plain View, so any view class under this id satisfies bind and only View methods
   * are available without a cast; vInitPlaceholder and vRatingDivider work the same way.
   */
  @NonNull
  public final View halfStateLineView;

  @NonNull
  public final ShapeableImageView ivDriverPhoto;

  @NonNull
  public final LinearLayout llRatingContainer;

  @NonNull
  public final LinearLayout llRouteInfoContainer;

  @NonNull
  public final LinearLayout llTripButtons;

  /**
   * Nested binding built by ProgressBarBinding.bind over the view with id loader, held instead of
   * that raw View.
   */
  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final FrameLayout mapPanel;

  @NonNull
  public final CustomProgressBar mapProgress;

  @NonNull
  public final CustomProgressBar pbPhotoLoader;

  @NonNull
  public final RatingView rvRating;

  /**
   * Barrier and Guideline are ConstraintLayout helper views; bind requires them to exist like any
   * visible view, so a missing one fails the whole bind.
   */
  @NonNull
  public final Barrier statusBottomBarrier;

  @NonNull
  public final ImageView strip;

  @NonNull
  public final Barrier toolbarBottomBarrier;

  @NonNull
  public final Guideline toolbarTopGuideline;

  @NonNull
  public final NestedScrollView tripContent;

  @NonNull
  public final TextView tvCallTitle;

  @NonNull
  public final TextView tvCancelTitle;

  @NonNull
  public final TextView tvChatTitle;

  @NonNull
  public final TextView tvComment;

  @NonNull
  public final TextView tvFeedbackTitle;

  /**
   * Holds an OsmCopyrightBinding built over the view with id tv_osm_copyright, not that view
   * itself, so its contents are reached through this object's own fields.
   */
  @NonNull
  public final OsmCopyrightBinding tvOsmCopyright;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPriceDescription;

  @NonNull
  public final TextView tvRatingLabel;

  @NonNull
  public final TextView tvRatingValue;

  @NonNull
  public final TextView tvTripDate;

  @NonNull
  public final TextView tvTripStatus;

  @NonNull
  public final View vInitPlaceholder;

  @NonNull
  public final View vRatingDivider;

  /**
   * Holds a MapControlsBinding built over the view with id zoom_controls rather than the raw View.
   */
  @NonNull
  public final MapControlsBinding zoomControls;

  /**
   * Reached only from bind, which has already null-checked every argument; the constructor copies
   * references into final fields and performs no checks itself.
   */
  private DorteNexInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextAccentButton bFooter, @NonNull MaterialButton bReportTrip,
      @NonNull FloatingActionButton backButton, @NonNull TypefacedChip chipSeatsCount,
      @NonNull ConstraintLayout clInformationPanel, @NonNull ConstraintLayout clRootContainer,
      @NonNull ConstraintLayout clScrollContainer, @NonNull CardView cvRatingContainer,
      @NonNull FloatingActionButton fabCall, @NonNull FloatingActionButton fabCancel,
      @NonNull FloatingActionButton fabChatToDriver, @NonNull FloatingActionButton fabFeedback,
      @NonNull CustomProgressBar fabFeedbackLoader, @NonNull FloatingActionButton fabShare,
      @NonNull FrameLayout flChatToDriverContainer, @NonNull FrameLayout flDriverPhotoFrame,
      @NonNull View halfStateLineView, @NonNull AppCompatImageView ivComment,
      @NonNull ShapeableImageView ivDriverPhoto, @NonNull LinearLayout llPaymentContainer,
      @NonNull LinearLayout llRatingContainer, @NonNull LinearLayout llRouteInfoContainer,
      @NonNull LinearLayout llTripButtons, @NonNull ProgressBarBinding loader,
      @NonNull LogoImageVIew logotype, @NonNull FrameLayout mapPanel,
      @NonNull CustomProgressBar mapProgress, @NonNull Barrier orderButtonsBottomBarrier,
      @NonNull Barrier orderButtonsLabelsBottomBarrier, @NonNull CustomProgressBar pbCallLoader,
      @NonNull CustomProgressBar pbPhotoLoader, @NonNull Barrier routeBottomBarrier,
      @NonNull RatingView rvRating, @NonNull Barrier statusBottomBarrier, @NonNull ImageView strip,
      @NonNull Barrier toolbarBottomBarrier, @NonNull Guideline toolbarTopGuideline,
      @NonNull CoordinatorLayout tripContainer, @NonNull NestedScrollView tripContent,
      @NonNull TextView tvCallTitle, @NonNull TextView tvCancelTitle, @NonNull TextView tvChatTitle,
      @NonNull TextView tvComment, @NonNull TextView tvFeedbackTitle,
      @NonNull OsmCopyrightBinding tvOsmCopyright, @NonNull TextView tvPrice,
      @NonNull TextView tvPriceDescription, @NonNull TextView tvRatingLabel,
      @NonNull TextView tvRatingValue, @NonNull TextView tvTripDate, @NonNull TextView tvTripStatus,
      @NonNull View vInitPlaceholder, @NonNull View vRatingDivider,
      @NonNull MapControlsBinding zoomControls) {
    this.rootView = rootView;
    this.bFooter = bFooter;
    this.bReportTrip = bReportTrip;
    this.backButton = backButton;
    this.chipSeatsCount = chipSeatsCount;
    this.clInformationPanel = clInformationPanel;
    this.clRootContainer = clRootContainer;
    this.clScrollContainer = clScrollContainer;
    this.cvRatingContainer = cvRatingContainer;
    this.fabCall = fabCall;
    this.fabCancel = fabCancel;
    this.fabChatToDriver = fabChatToDriver;
    this.fabFeedback = fabFeedback;
    this.fabFeedbackLoader = fabFeedbackLoader;
    this.fabShare = fabShare;
    this.flChatToDriverContainer = flChatToDriverContainer;
    this.flDriverPhotoFrame = flDriverPhotoFrame;
    this.halfStateLineView = halfStateLineView;
    this.ivDriverPhoto = ivDriverPhoto;
    this.llRatingContainer = llRatingContainer;
    this.llRouteInfoContainer = llRouteInfoContainer;
    this.llTripButtons = llTripButtons;
    this.loader = loader;
    this.mapPanel = mapPanel;
    this.mapProgress = mapProgress;
    this.pbPhotoLoader = pbPhotoLoader;
    this.rvRating = rvRating;
    this.statusBottomBarrier = statusBottomBarrier;
    this.strip = strip;
    this.toolbarBottomBarrier = toolbarBottomBarrier;
    this.toolbarTopGuideline = toolbarTopGuideline;
    this.tripContent = tripContent;
    this.tvCallTitle = tvCallTitle;
    this.tvCancelTitle = tvCancelTitle;
    this.tvChatTitle = tvChatTitle;
    this.tvComment = tvComment;
    this.tvFeedbackTitle = tvFeedbackTitle;
    this.tvOsmCopyright = tvOsmCopyright;
    this.tvPrice = tvPrice;
    this.tvPriceDescription = tvPriceDescription;
    this.tvRatingLabel = tvRatingLabel;
    this.tvRatingValue = tvRatingValue;
    this.tvTripDate = tvTripDate;
    this.tvTripStatus = tvTripStatus;
    this.vInitPlaceholder = vInitPlaceholder;
    this.vRatingDivider = vRatingDivider;
    this.zoomControls = zoomControls;
  }

  /**
   * Returns the top of the bound tree, the same object held in clRootContainer.
   */
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the inflater has no container to generate layout params from, so layout_
   * attributes on the root are not applied, and the root is never attached anywhere.
   */
  @NonNull
  public static DorteNexInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static DorteNexInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the return value the layout's own root rather than parent; a
    // non-null parent still supplies layout params, and any attaching is done explicitly through
    // addView.
    View root = inflater.inflate(R.layout.activity_joint_trip_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DorteNexInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the failure message can name the missing view.
    int id;
    // A failed lookup breaks to the end of this block, skipping the constructor call, with id left
    // holding the id tried last; the throw after the block turns that id into a readable name.
    missingId: {
      id = R.id.bFooter;
      // findChildViewById is generic, so the local variable's declared type decides the cast; a
      // view of a different class under an id fails with ClassCastException at the assignment
      // rather than taking the missing-view path.
      TextAccentButton bFooter = ViewBindings.findChildViewById(rootView, id);
      if (bFooter == null) {
        break missingId;
      }

      id = R.id.bReportTrip;
      MaterialButton bReportTrip = ViewBindings.findChildViewById(rootView, id);
      if (bReportTrip == null) {
        break missingId;
      }

      // The resource id is back_button while the field is backButton; underscored ids such as
      // half_state_line_view, map_panel and trip_content pair with camel-case fields the same way,
      // so renaming an id in the layout means changing the matching R.id constant here.
      id = R.id.back_button;
      FloatingActionButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.chipSeatsCount;
      TypefacedChip chipSeatsCount = ViewBindings.findChildViewById(rootView, id);
      if (chipSeatsCount == null) {
        break missingId;
      }

      id = R.id.clInformationPanel;
      ConstraintLayout clInformationPanel = ViewBindings.findChildViewById(rootView, id);
      if (clInformationPanel == null) {
        break missingId;
      }

      // The root itself is used as clRootContainer, so it is taken by cast instead of a lookup;
      // this step has no null path, and a root that is not a ConstraintLayout throws
      // ClassCastException here, before the cast in the constructor call.
      ConstraintLayout clRootContainer = (ConstraintLayout) rootView;

      id = R.id.clScrollContainer;
      ConstraintLayout clScrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (clScrollContainer == null) {
        break missingId;
      }

      id = R.id.cvRatingContainer;
      CardView cvRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (cvRatingContainer == null) {
        break missingId;
      }

      id = R.id.fabCall;
      FloatingActionButton fabCall = ViewBindings.findChildViewById(rootView, id);
      if (fabCall == null) {
        break missingId;
      }

      id = R.id.fabCancel;
      FloatingActionButton fabCancel = ViewBindings.findChildViewById(rootView, id);
      if (fabCancel == null) {
        break missingId;
      }

      id = R.id.fabChatToDriver;
      FloatingActionButton fabChatToDriver = ViewBindings.findChildViewById(rootView, id);
      if (fabChatToDriver == null) {
        break missingId;
      }

      id = R.id.fabFeedback;
      FloatingActionButton fabFeedback = ViewBindings.findChildViewById(rootView, id);
      if (fabFeedback == null) {
        break missingId;
      }

      id = R.id.fabFeedbackLoader;
      CustomProgressBar fabFeedbackLoader = ViewBindings.findChildViewById(rootView, id);
      if (fabFeedbackLoader == null) {
        break missingId;
      }

      id = R.id.fabShare;
      FloatingActionButton fabShare = ViewBindings.findChildViewById(rootView, id);
      if (fabShare == null) {
        break missingId;
      }

      id = R.id.flChatToDriverContainer;
      FrameLayout flChatToDriverContainer = ViewBindings.findChildViewById(rootView, id);
      if (flChatToDriverContainer == null) {
        break missingId;
      }

      id = R.id.flDriverPhotoFrame;
      FrameLayout flDriverPhotoFrame = ViewBindings.findChildViewById(rootView, id);
      if (flDriverPhotoFrame == null) {
        break missingId;
      }

      id = R.id.half_state_line_view;
      View halfStateLineView = ViewBindings.findChildViewById(rootView, id);
      if (halfStateLineView == null) {
        break missingId;
      }

      id = R.id.ivComment;
      AppCompatImageView ivComment = ViewBindings.findChildViewById(rootView, id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.ivDriverPhoto;
      ShapeableImageView ivDriverPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivDriverPhoto == null) {
        break missingId;
      }

      id = R.id.llPaymentContainer;
      LinearLayout llPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentContainer == null) {
        break missingId;
      }

      id = R.id.llRatingContainer;
      LinearLayout llRatingContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRatingContainer == null) {
        break missingId;
      }

      id = R.id.llRouteInfoContainer;
      LinearLayout llRouteInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (llRouteInfoContainer == null) {
        break missingId;
      }

      id = R.id.llTripButtons;
      LinearLayout llTripButtons = ViewBindings.findChildViewById(rootView, id);
      if (llTripButtons == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // Wrapping happens only after the null check passes, and ProgressBarBinding.bind receives
      // the found child view, not rootView.
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.logotype;
      LogoImageVIew logotype = ViewBindings.findChildViewById(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.map_panel;
      FrameLayout mapPanel = ViewBindings.findChildViewById(rootView, id);
      if (mapPanel == null) {
        break missingId;
      }

      id = R.id.map_progress;
      CustomProgressBar mapProgress = ViewBindings.findChildViewById(rootView, id);
      if (mapProgress == null) {
        break missingId;
      }

      id = R.id.order_buttons_bottomBarrier;
      Barrier orderButtonsBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (orderButtonsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.order_buttons_labels_bottomBarrier;
      Barrier orderButtonsLabelsBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (orderButtonsLabelsBottomBarrier == null) {
        break missingId;
      }

      id = R.id.pbCallLoader;
      CustomProgressBar pbCallLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbCallLoader == null) {
        break missingId;
      }

      id = R.id.pbPhotoLoader;
      CustomProgressBar pbPhotoLoader = ViewBindings.findChildViewById(rootView, id);
      if (pbPhotoLoader == null) {
        break missingId;
      }

      id = R.id.route_bottomBarrier;
      Barrier routeBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (routeBottomBarrier == null) {
        break missingId;
      }

      id = R.id.rvRating;
      RatingView rvRating = ViewBindings.findChildViewById(rootView, id);
      if (rvRating == null) {
        break missingId;
      }

      id = R.id.status_bottomBarrier;
      Barrier statusBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (statusBottomBarrier == null) {
        break missingId;
      }

      id = R.id.strip;
      ImageView strip = ViewBindings.findChildViewById(rootView, id);
      if (strip == null) {
        break missingId;
      }

      id = R.id.toolbar_bottomBarrier;
      Barrier toolbarBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBottomBarrier == null) {
        break missingId;
      }

      id = R.id.toolbar_topGuideline;
      Guideline toolbarTopGuideline = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTopGuideline == null) {
        break missingId;
      }

      id = R.id.trip_container;
      CoordinatorLayout tripContainer = ViewBindings.findChildViewById(rootView, id);
      if (tripContainer == null) {
        break missingId;
      }

      id = R.id.trip_content;
      NestedScrollView tripContent = ViewBindings.findChildViewById(rootView, id);
      if (tripContent == null) {
        break missingId;
      }

      id = R.id.tvCallTitle;
      TextView tvCallTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCallTitle == null) {
        break missingId;
      }

      id = R.id.tvCancelTitle;
      TextView tvCancelTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelTitle == null) {
        break missingId;
      }

      id = R.id.tvChatTitle;
      TextView tvChatTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChatTitle == null) {
        break missingId;
      }

      id = R.id.tvComment;
      TextView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tvFeedbackTitle;
      TextView tvFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedbackTitle == null) {
        break missingId;
      }

      id = R.id.tv_osm_copyright;
      View tvOsmCopyright = ViewBindings.findChildViewById(rootView, id);
      if (tvOsmCopyright == null) {
        break missingId;
      }
      // Same pattern as loader: the host view is null-checked first, then handed to
      // OsmCopyrightBinding.bind, whose result is passed on in place of the raw view.
      OsmCopyrightBinding binding_tvOsmCopyright = OsmCopyrightBinding.bind(tvOsmCopyright);

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceDescription;
      TextView tvPriceDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDescription == null) {
        break missingId;
      }

      id = R.id.tvRatingLabel;
      TextView tvRatingLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingLabel == null) {
        break missingId;
      }

      id = R.id.tvRatingValue;
      TextView tvRatingValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRatingValue == null) {
        break missingId;
      }

      id = R.id.tvTripDate;
      TextView tvTripDate = ViewBindings.findChildViewById(rootView, id);
      if (tvTripDate == null) {
        break missingId;
      }

      id = R.id.tvTripStatus;
      TextView tvTripStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvTripStatus == null) {
        break missingId;
      }

      id = R.id.vInitPlaceholder;
      View vInitPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (vInitPlaceholder == null) {
        break missingId;
      }

      id = R.id.vRatingDivider;
      View vRatingDivider = ViewBindings.findChildViewById(rootView, id);
      if (vRatingDivider == null) {
        break missingId;
      }

      // Lookups run in this fixed sequence, so when several ids are missing only the earliest one
      // is reported; reordering these blocks changes which id appears in the message, not whether
      // bind fails.
      id = R.id.zoom_controls;
      View zoomControls = ViewBindings.findChildViewById(rootView, id);
      if (zoomControls == null) {
        break missingId;
      }
      // The last nested binding is built here; only after this step can the constructor run.
      MapControlsBinding binding_zoomControls = MapControlsBinding.bind(zoomControls);

      // Arguments are positional and many share a type, such as the numerous TextView parameters,
      // so swapping two of them still compiles but binds a field to the wrong view; this call must
      // follow the constructor's parameter order exactly.
      return new DorteNexInfoBinding((ConstraintLayout) rootView, bFooter, bReportTrip, backButton,
          chipSeatsCount, clInformationPanel, clRootContainer, clScrollContainer, cvRatingContainer,
          fabCall, fabCancel, fabChatToDriver, fabFeedback, fabFeedbackLoader, fabShare,
          flChatToDriverContainer, flDriverPhotoFrame, halfStateLineView, ivComment, ivDriverPhoto,
          llPaymentContainer, llRatingContainer, llRouteInfoContainer, llTripButtons,
          binding_loader, logotype, mapPanel, mapProgress, orderButtonsBottomBarrier,
          orderButtonsLabelsBottomBarrier, pbCallLoader, pbPhotoLoader, routeBottomBarrier,
          rvRating, statusBottomBarrier, strip, toolbarBottomBarrier, toolbarTopGuideline,
          tripContainer, tripContent, tvCallTitle, tvCancelTitle, tvChatTitle, tvComment,
          tvFeedbackTitle, binding_tvOsmCopyright, tvPrice, tvPriceDescription, tvRatingLabel,
          tvRatingValue, tvTripDate, tvTripStatus, vInitPlaceholder, vRatingDivider,
          binding_zoomControls);
    }
    // getResourceName returns the package:type/entry form, so a missing fabShare yields a message
    // ending in :id/fabShare.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so it propagates out of bind and both inflate overloads
    // without any declared throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
