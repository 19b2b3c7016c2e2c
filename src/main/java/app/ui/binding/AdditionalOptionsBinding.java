/*
 * Binds an already inflated layout with a ConstraintLayout root holding a payment row, a time row,
 * an additional-options header, two shimmer containers and related icons and text. bind checks
 * eighteen children in a fixed order and builds the binding only when every one is present. The
 * constructor exposes thirteen of them as public fields. This class has no inflate or getRoot, so
 * the caller keeps its own reference to the root it passed in.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.priravik.base.R;

public final class AdditionalOptionsBinding {
  @NonNull
  public final LinearLayout additionalOptionsLayout;

  @NonNull
  public final TextView additionalOptionsTitle;

  @NonNull
  public final FrameLayout badgeContainer;

  @NonNull
  public final TextView feedtimeNew;

  @NonNull
  public final AppCompatImageView paymentIcon;

  @NonNull
  public final ConstraintLayout paymentLayout;

  @NonNull
  public final TextView paymentSubtitle;

  /**
   * Typed as the shimmer library's frame layout, so callers can start or stop its shimmer
   * animation on this field directly without casting.
   */
  @NonNull
  public final ShimmerFrameLayout shimmerAdditionalOptions;

  @NonNull
  public final ShimmerFrameLayout shimmerPaymentContainer;

  @NonNull
  public final AppCompatImageView timeIcon;

  @NonNull
  public final ConstraintLayout timeLayout;

  @NonNull
  public final TextView timeSubtitle;

  /**
   * Declared as plain View, so any view class placed under this id satisfies the lookup.
   */
  @NonNull
  public final View underline;

  /**
   * Receives every view bind looked up, in bind's order, the root first. The parameter order must
   * mirror the argument order at bind's return, because several neighbours share a type and a
   * swapped pair of TextViews or image views would still compile.
   */
  private AdditionalOptionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView additionalIcon,
      @NonNull LinearLayout additionalOptionsLayout, @NonNull TextView additionalOptionsTitle,
      @NonNull FrameLayout badgeContainer, @NonNull ImageView divider1,
      @NonNull AppCompatImageView extraOptionsCollapseIcon, @NonNull TextView feedtimeNew,
      @NonNull AppCompatImageView paymentIcon, @NonNull ConstraintLayout paymentLayout,
      @NonNull TextView paymentSubtitle, @NonNull TextView paymentTitle,
      @NonNull ShimmerFrameLayout shimmerAdditionalOptions,
      @NonNull ShimmerFrameLayout shimmerPaymentContainer, @NonNull AppCompatImageView timeIcon,
      @NonNull ConstraintLayout timeLayout, @NonNull TextView timeSubtitle,
      @NonNull TextView timeTitle, @NonNull View underline) {
    this.additionalOptionsLayout = additionalOptionsLayout;
    this.additionalOptionsTitle = additionalOptionsTitle;
    this.badgeContainer = badgeContainer;
    this.feedtimeNew = feedtimeNew;
    this.paymentIcon = paymentIcon;
    this.paymentLayout = paymentLayout;
    this.paymentSubtitle = paymentSubtitle;
    this.shimmerAdditionalOptions = shimmerAdditionalOptions;
    this.shimmerPaymentContainer = shimmerPaymentContainer;
    this.timeIcon = timeIcon;
    this.timeLayout = timeLayout;
    this.timeSubtitle = timeSubtitle;
    this.underline = underline;
  }

  @NonNull
  public static AdditionalOptionsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out to the exception below.
    int id;
    // id tracks the view being checked, so the exception reports the first absent one in this
    // sequence. If badge_container is missing, the message names it and the fourteen lookups after
    // it are skipped.
    missingId: {
      id = R.id.additional_icon;
      AppCompatImageView additionalIcon = ViewBindings.findChildViewById(rootView, id);
      if (additionalIcon == null) {
        break missingId;
      }

      id = R.id.additional_options_layout;
      LinearLayout additionalOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalOptionsLayout == null) {
        break missingId;
      }

      id = R.id.additional_options_title;
      TextView additionalOptionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (additionalOptionsTitle == null) {
        break missingId;
      }

      id = R.id.badge_container;
      FrameLayout badgeContainer = ViewBindings.findChildViewById(rootView, id);
      if (badgeContainer == null) {
        break missingId;
      }

      // divider_1 is required like the rest, so a layout without it fails to bind even though no
      // public field refers to it.
      id = R.id.divider_1;
      ImageView divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.extra_options_collapse_icon;
      AppCompatImageView extraOptionsCollapseIcon = ViewBindings.findChildViewById(rootView, id);
      if (extraOptionsCollapseIcon == null) {
        break missingId;
      }

      id = R.id.feedtime_new;
      TextView feedtimeNew = ViewBindings.findChildViewById(rootView, id);
      if (feedtimeNew == null) {
        break missingId;
      }

      id = R.id.payment_icon;
      AppCompatImageView paymentIcon = ViewBindings.findChildViewById(rootView, id);
      if (paymentIcon == null) {
        break missingId;
      }

      id = R.id.payment_layout;
      ConstraintLayout paymentLayout = ViewBindings.findChildViewById(rootView, id);
      if (paymentLayout == null) {
        break missingId;
      }

      id = R.id.payment_subtitle;
      TextView paymentSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentSubtitle == null) {
        break missingId;
      }

      id = R.id.payment_title;
      TextView paymentTitle = ViewBindings.findChildViewById(rootView, id);
      if (paymentTitle == null) {
        break missingId;
      }

      // findChildViewById is generic, so the cast to ShimmerFrameLayout happens at this
      // assignment. A different view class under this id therefore throws ClassCastException here
      // rather than the missing-view error.
      id = R.id.shimmer_additional_options;
      ShimmerFrameLayout shimmerAdditionalOptions = ViewBindings.findChildViewById(rootView, id);
      if (shimmerAdditionalOptions == null) {
        break missingId;
      }

      id = R.id.shimmer_payment_container;
      ShimmerFrameLayout shimmerPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (shimmerPaymentContainer == null) {
        break missingId;
      }

      id = R.id.time_icon;
      AppCompatImageView timeIcon = ViewBindings.findChildViewById(rootView, id);
      if (timeIcon == null) {
        break missingId;
      }

      id = R.id.time_layout;
      ConstraintLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.time_subtitle;
      TextView timeSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (timeSubtitle == null) {
        break missingId;
      }

      id = R.id.time_title;
      TextView timeTitle = ViewBindings.findChildViewById(rootView, id);
      if (timeTitle == null) {
        break missingId;
      }

      id = R.id.underline;
      View underline = ViewBindings.findChildViewById(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a ConstraintLayout is only reported after
      // all eighteen children were found.
      return new AdditionalOptionsBinding((ConstraintLayout) rootView, additionalIcon,
          additionalOptionsLayout, additionalOptionsTitle, badgeContainer, divider1,
          extraOptionsCollapseIcon, feedtimeNew, paymentIcon, paymentLayout, paymentSubtitle,
          paymentTitle, shimmerAdditionalOptions, shimmerPaymentContainer, timeIcon, timeLayout,
          timeSubtitle, timeTitle, underline);
    }
    // The message carries the full resource name, for example "<package>:id/time_title" when
    // time_title is the first absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
