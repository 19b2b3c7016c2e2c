/*
 * Holds typed references to the views of the fragment_menu layout, including seven rows that each
 * pair a ConstraintLayout container with an icon view and a TextView, two card sections and a
 * notifications list. inflate inflates the layout unattached, optionally adds it to the parent and
 * passes the root to bind. bind looks up 40 ids in a fixed order, turns three of them into nested
 * bindings, and gives the results to the private constructor. No overload takes just an inflater,
 * so callers pass a parent, or null with false.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;

import views.ViewFinder;

public final class FragmentMenuBinding {
  /**
   * Same object as contentRoot, because bind uses the root for both, so the layout's top element
   * must be a CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final ConstraintLayout callCenter;

  @NonNull
  public final TextView callCenterText;

  /**
   * Not looked up by id; it is the root view itself, so getRoot() and contentRoot return the same
   * instance.
   */
  @NonNull
  public final CoordinatorLayout contentRoot;

  @NonNull
  public final LinearLayout dynamicItems;

  @NonNull
  public final TextView exit;

  @NonNull
  public final ConstraintLayout feedback;

  @NonNull
  public final TextView feedbackText;

  @NonNull
  public final TextView fillProfile;

  @NonNull
  public final ImageView goToProfile;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ImageView ivShare;

  /**
   * Nested binding built from the view with id calsavo_registration; calsavoWallet is built the
   * same way from calsavo_wallet, and loader from loader.
   */
  @NonNull
  public final CalsavoCardBinding calsavoRegistration;

  @NonNull
  public final WalletCardBinding calsavoWallet;

  @NonNull
  public final LinearLayout llScrollContent;

  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout nonCash;

  @NonNull
  public final TextView nonCashText;

  @NonNull
  public final ConstraintLayout notifications;

  @NonNull
  public final TextView notificationsText;

  @NonNull
  public final TextView phone;

  @NonNull
  public final ConstraintLayout preferences;

  @NonNull
  public final TextView preferencesText;

  @NonNull
  public final ConstraintLayout promocode;

  @NonNull
  public final TextView promocodeText;

  @NonNull
  public final RecyclerViewLoadingSupport rvNotifications;

  /**
   * Found under the id scrollView2, which is the name a missing-view error will show for it.
   */
  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final ConstraintLayout sharedInter;

  @NonNull
  public final TextView sharedInterText;

  @NonNull
  public final TextView tvShare;

  /**
   * Only stores references; bind, the sole caller, has already rejected every null before calling.
   */
  private FragmentMenuBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView about,
      @NonNull ConstraintLayout callCenter, @NonNull ImageView callCenterIcon,
      @NonNull TextView callCenterText, @NonNull CoordinatorLayout contentRoot,
      @NonNull LinearLayout dynamicItems, @NonNull TextView exit, @NonNull ConstraintLayout feedback,
      @NonNull ImageView feedbackIcon, @NonNull TextView feedbackText, @NonNull TextView fillProfile,
      @NonNull ImageView goToProfile, @NonNull ConstraintLayout header, @NonNull ImageView ivShare,
      @NonNull CalsavoCardBinding calsavoRegistration, @NonNull WalletCardBinding calsavoWallet,
      @NonNull LinearLayout llScrollContent, @NonNull ProgressBarBinding loader,
      @NonNull ImageView logotype, @NonNull TextView name, @NonNull ConstraintLayout nonCash,
      @NonNull ImageView nonCashIcon, @NonNull TextView nonCashText, @NonNull ConstraintLayout notifications,
      @NonNull ImageView notificationsIcon, @NonNull TextView notificationsText, @NonNull TextView phone,
      @NonNull ConstraintLayout preferences, @NonNull ImageView preferencesIcon,
      @NonNull TextView preferencesText, @NonNull ConstraintLayout promocode,
      @NonNull ImageView promocodeIcon, @NonNull TextView promocodeText,
      @NonNull RecyclerViewLoadingSupport rvNotifications, @NonNull NestedScrollView scrollView,
      @NonNull LinearLayout share, @NonNull ConstraintLayout sharedInter,
      @NonNull AppCompatImageView sharedInterIcon, @NonNull TextView sharedInterText,
      @NonNull LinearLayout textPanel, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.about = about;
    this.callCenter = callCenter;
    this.callCenterText = callCenterText;
    this.contentRoot = contentRoot;
    this.dynamicItems = dynamicItems;
    this.exit = exit;
    this.feedback = feedback;
    this.feedbackText = feedbackText;
    this.fillProfile = fillProfile;
    this.goToProfile = goToProfile;
    this.header = header;
    this.ivShare = ivShare;
    this.calsavoRegistration = calsavoRegistration;
    this.calsavoWallet = calsavoWallet;
    this.llScrollContent = llScrollContent;
    this.loader = loader;
    this.name = name;
    this.nonCash = nonCash;
    this.nonCashText = nonCashText;
    this.notifications = notifications;
    this.notificationsText = notificationsText;
    this.phone = phone;
    this.preferences = preferences;
    this.preferencesText = preferencesText;
    this.promocode = promocode;
    this.promocodeText = promocodeText;
    this.rvNotifications = rvNotifications;
    this.scrollView = scrollView;
    this.share = share;
    this.sharedInter = sharedInter;
    this.sharedInterText = sharedInterText;
    this.tvShare = tvShare;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout's own root, which is then added to
    // the parent by hand; attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.fragment_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Each failed lookup breaks out of this block with id set to that lookup and lands on the
    // throw below. All 40 ids must be present, including the icon views, logotype and text_panel,
    // which no field exposes. Order matters for diagnosis: with both exit and phone absent, the
    // error names exit because it is looked up first.
    missingId: {
      id = R.id.about;
      // A view found under this id but of another type fails the cast with ClassCastException
      // before the null check can run.
      TextView about = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.call_center;
      // Each row is looked up as container, then icon, then text, so a row missing all three
      // reports its container id.
      ConstraintLayout callCenter = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (callCenter == null) {
        break missingId;
      }

      id = R.id.call_center_icon;
      ImageView callCenterIcon = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (callCenterIcon == null) {
        break missingId;
      }

      id = R.id.call_center_text;
      TextView callCenterText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (callCenterText == null) {
        break missingId;
      }

      // The root is reused here instead of being looked up, so this step cannot fail by id; a root
      // that is not a CoordinatorLayout throws ClassCastException here, after the first four
      // lookups have passed.
      CoordinatorLayout contentRoot = (CoordinatorLayout) rootView;

      id = R.id.dynamic_items;
      LinearLayout dynamicItems = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
      if (dynamicItems == null) {
        break missingId;
      }

      id = R.id.exit;
      TextView exit = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (exit == null) {
        break missingId;
      }

      id = R.id.feedback;
      ConstraintLayout feedback = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.feedback_icon;
      ImageView feedbackIcon = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (feedbackIcon == null) {
        break missingId;
      }

      id = R.id.feedback_text;
      TextView feedbackText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (feedbackText == null) {
        break missingId;
      }

      id = R.id.fill_profile;
      TextView fillProfile = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (fillProfile == null) {
        break missingId;
      }

      id = R.id.go_to_profile;
      ImageView goToProfile = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (goToProfile == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.ivShare;
      ImageView ivShare = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.calsavo_registration;
      // calsavo_registration is an included card layout. CalsavoCardBinding.bind checks its children
      // and may throw for one of them first.
      View calsavoRegistration = ViewFinder.findRequiredView(rootView, id);
      if (calsavoRegistration == null) {
        break missingId;
      }
      CalsavoCardBinding binding_calsavoRegistration = CalsavoCardBinding.bind(calsavoRegistration);

      id = R.id.calsavo_wallet;
      View calsavoWallet = ViewFinder.findRequiredView(rootView, id);
      if (calsavoWallet == null) {
        break missingId;
      }
      // As with calsavo_registration, the nested bind runs only after the null check has passed.
      WalletCardBinding binding_calsavoWallet = WalletCardBinding.bind(calsavoWallet);

      id = R.id.llScrollContent;
      LinearLayout llScrollContent = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
      if (llScrollContent == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewFinder.findRequiredView(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.logotype;
      ImageView logotype = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (logotype == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.non_cash;
      ConstraintLayout nonCash = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (nonCash == null) {
        break missingId;
      }

      id = R.id.non_cash_icon;
      ImageView nonCashIcon = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (nonCashIcon == null) {
        break missingId;
      }

      id = R.id.non_cash_text;
      TextView nonCashText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (nonCashText == null) {
        break missingId;
      }

      id = R.id.notifications;
      ConstraintLayout notifications = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (notifications == null) {
        break missingId;
      }

      id = R.id.notifications_icon;
      ImageView notificationsIcon = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (notificationsIcon == null) {
        break missingId;
      }

      id = R.id.notifications_text;
      TextView notificationsText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (notificationsText == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.preferences;
      ConstraintLayout preferences = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (preferences == null) {
        break missingId;
      }

      id = R.id.preferences_icon;
      ImageView preferencesIcon = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (preferencesIcon == null) {
        break missingId;
      }

      id = R.id.preferences_text;
      TextView preferencesText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (preferencesText == null) {
        break missingId;
      }

      id = R.id.promocode;
      ConstraintLayout promocode = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (promocode == null) {
        break missingId;
      }

      id = R.id.promocode_icon;
      ImageView promocodeIcon = (ImageView) ViewFinder.findRequiredView(rootView, id);
      if (promocodeIcon == null) {
        break missingId;
      }

      id = R.id.promocode_text;
      TextView promocodeText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (promocodeText == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      // Cast to the RecyclerViewLoadingSupport widget, so a plain RecyclerView under this id fails
      // the cast.
      RecyclerViewLoadingSupport rvNotifications = (RecyclerViewLoadingSupport) ViewFinder.findRequiredView(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      // The id differs from the field name, so a search for a scrollView id will not find this
      // lookup.
      id = R.id.scrollView2;
      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findRequiredView(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.shared_inter;
      ConstraintLayout sharedInter = (ConstraintLayout) ViewFinder.findRequiredView(rootView, id);
      if (sharedInter == null) {
        break missingId;
      }

      id = R.id.shared_inter_icon;
      // Unlike the other icon views, this one is cast to AppCompatImageView, so a plain ImageView
      // under shared_inter_icon fails the cast.
      AppCompatImageView sharedInterIcon = (AppCompatImageView) ViewFinder.findRequiredView(rootView, id);
      if (sharedInterIcon == null) {
        break missingId;
      }

      id = R.id.shared_inter_text;
      TextView sharedInterText = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (sharedInterText == null) {
        break missingId;
      }

      id = R.id.text_panel;
      LinearLayout textPanel = (LinearLayout) ViewFinder.findRequiredView(rootView, id);
      if (textPanel == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = (TextView) ViewFinder.findRequiredView(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // Arguments are positional and many neighbours share a type, such as the TextView and
      // ConstraintLayout runs, so a reordered list still compiles but swaps views; it must match
      // the constructor's parameter order.
      return new FragmentMenuBinding((CoordinatorLayout) rootView, about, callCenter,
          callCenterIcon, callCenterText, contentRoot, dynamicItems, exit, feedback, feedbackIcon,
          feedbackText, fillProfile, goToProfile, header, ivShare, binding_calsavoRegistration,
          binding_calsavoWallet, llScrollContent, binding_loader, logotype, name, nonCash, nonCashIcon,
          nonCashText, notifications, notificationsIcon, notificationsText, phone, preferences,
          preferencesIcon, preferencesText, promocode, promocodeIcon, promocodeText, rvNotifications,
          scrollView, share, sharedInter, sharedInterIcon, sharedInterText, textPanel, tvShare);
    }
    // getResourceName yields the full package:id/entry name, so a missing text_panel is reported
    // with a name ending in id/text_panel.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
