/*
 * Gives typed access to the phone login screen, a ScrollView root holding the next button and its
 * loader, a country picker, phone and promo code inputs, guidelines, a custom login list and
 * several texts. bind looks up twenty children by id in a fixed order, casts the root to get the
 * scroll view, and passes everything to the constructor. The country arrow, the three guidelines
 * and the custom login list are required by bind but not stored. The first missing id is reported
 * by resource name in a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.feature.phones.PhoneEditText;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.PriravikProgressBar;
import com.priravik.priravik.ui.widgets.TextAccentButton;
import com.priravik.tools.ui.ClearableEditTextLayout;

public final class FragmentLoginPhoneBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextAccentButton nextButton;

  /**
   * A CustomProgressBar found under id bNextLoader, separate from phoneLoader below.
   */
  @NonNull
  public final CustomProgressBar nextLoader;

  @NonNull
  public final ConstraintLayout scrollContainer;

  @NonNull
  public final CoordinatorLayout snackbarBorder;

  @NonNull
  public final RelativeLayout countryContainer;

  @NonNull
  public final AppCompatImageView countryFlag;

  @NonNull
  public final TextView countryNameText;

  @NonNull
  public final PhoneEditText phoneInput;

  @NonNull
  public final EditText promoCodeInput;

  @NonNull
  public final ClearableEditTextLayout promoCodeLayout;

  /**
   * Found under id pbCountryAndPhoneLoader.
   */
  @NonNull
  public final PriravikProgressBar phoneLoader;

  /**
   * This is the same object as rootView, because bind passes the cast root for both.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView customLoginText;

  @NonNull
  public final TextView phoneErrorText;

  /**
   * Found under id tvPrivatePolicy.
   */
  @NonNull
  public final AppCompatTextView privacyPolicyText;

  /**
   * Receives the root twice, as rootView and as scrollView; countryArrow, the three guidelines and
   * customLoginList are accepted but get no fields.
   */
  private FragmentLoginPhoneBinding(@NonNull ScrollView rootView,
      @NonNull TextAccentButton nextButton, @NonNull CustomProgressBar nextLoader,
      @NonNull ConstraintLayout scrollContainer, @NonNull CoordinatorLayout snackbarBorder,
      @NonNull AppCompatImageView countryArrow, @NonNull RelativeLayout countryContainer,
      @NonNull AppCompatImageView countryFlag, @NonNull TextView countryNameText,
      @NonNull PhoneEditText phoneInput, @NonNull EditText promoCodeInput,
      @NonNull Guideline guidelineBottom, @NonNull Guideline guidelineEnd,
      @NonNull Guideline guidelineStart, @NonNull ClearableEditTextLayout promoCodeLayout,
      @NonNull PriravikProgressBar phoneLoader, @NonNull RecyclerView customLoginList,
      @NonNull ScrollView scrollView, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView customLoginText, @NonNull TextView phoneErrorText,
      @NonNull AppCompatTextView privacyPolicyText) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.nextLoader = nextLoader;
    this.scrollContainer = scrollContainer;
    this.snackbarBorder = snackbarBorder;
    this.countryContainer = countryContainer;
    this.countryFlag = countryFlag;
    this.countryNameText = countryNameText;
    this.phoneInput = phoneInput;
    this.promoCodeInput = promoCodeInput;
    this.promoCodeLayout = promoCodeLayout;
    this.phoneLoader = phoneLoader;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.customLoginText = customLoginText;
    this.phoneErrorText = phoneErrorText;
    this.privacyPolicyText = privacyPolicyText;
  }

  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root; attachToParent true requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_login_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginPhoneBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    missingId: {
      // Lookups run in this order. With bNext present but bNextLoader absent, the break leaves id
      // at R.id.bNextLoader and the message names that resource.
      id = R.id.bNext;
      TextAccentButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.bNextLoader;
      CustomProgressBar nextLoader = ViewBindings.findChildViewById(rootView, id);
      if (nextLoader == null) {
        break missingId;
      }

      id = R.id.clScrollContainer;
      ConstraintLayout scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.clSnackbarBorder;
      CoordinatorLayout snackbarBorder = ViewBindings.findChildViewById(rootView, id);
      if (snackbarBorder == null) {
        break missingId;
      }

      // countryArrow must exist for bind to succeed, though the binding exposes no field for it.
      id = R.id.countryArrow;
      AppCompatImageView countryArrow = ViewBindings.findChildViewById(rootView, id);
      if (countryArrow == null) {
        break missingId;
      }

      id = R.id.countryContainer;
      RelativeLayout countryContainer = ViewBindings.findChildViewById(rootView, id);
      if (countryContainer == null) {
        break missingId;
      }

      id = R.id.countryFlag;
      AppCompatImageView countryFlag = ViewBindings.findChildViewById(rootView, id);
      if (countryFlag == null) {
        break missingId;
      }

      id = R.id.countryName;
      TextView countryNameText = ViewBindings.findChildViewById(rootView, id);
      if (countryNameText == null) {
        break missingId;
      }

      id = R.id.etPhone;
      PhoneEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      id = R.id.etPromoCode;
      EditText promoCodeInput = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeInput == null) {
        break missingId;
      }

      // All three guidelines are required here; a layout missing any one of them fails, even
      // though no guideline can be reached from the binding.
      id = R.id.guideline_bottom;
      Guideline guidelineBottom = ViewBindings.findChildViewById(rootView, id);
      if (guidelineBottom == null) {
        break missingId;
      }

      id = R.id.guideline_end;
      Guideline guidelineEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineEnd == null) {
        break missingId;
      }

      id = R.id.guideline_start;
      Guideline guidelineStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineStart == null) {
        break missingId;
      }

      // Found as a ClearableEditTextLayout, separate from the promo code EditText found just above
      // under etPromoCode.
      id = R.id.lPromoCode;
      ClearableEditTextLayout promoCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (promoCodeLayout == null) {
        break missingId;
      }

      id = R.id.pbCountryAndPhoneLoader;
      PriravikProgressBar phoneLoader = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoader == null) {
        break missingId;
      }

      // The custom login list is required, but only the tvCustomLogin text is exposed as a field.
      id = R.id.rvCustomLogin;
      RecyclerView customLoginList = ViewBindings.findChildViewById(rootView, id);
      if (customLoginList == null) {
        break missingId;
      }

      // The root is the ScrollView itself, and findChildViewById looks only below the root, so it
      // is cast; a root of another type throws ClassCastException here.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.title;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvCustomLogin;
      AppCompatTextView customLoginText = ViewBindings.findChildViewById(rootView, id);
      if (customLoginText == null) {
        break missingId;
      }

      id = R.id.tvPhoneError;
      TextView phoneErrorText = ViewBindings.findChildViewById(rootView, id);
      if (phoneErrorText == null) {
        break missingId;
      }

      id = R.id.tvPrivatePolicy;
      AppCompatTextView privacyPolicyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyText == null) {
        break missingId;
      }

      // scrollView is the cast root, so it fills both the rootView and the scrollView parameters.
      return new FragmentLoginPhoneBinding(scrollView, nextButton, nextLoader,
          scrollContainer, snackbarBorder, countryArrow, countryContainer, countryFlag,
          countryNameText, phoneInput, promoCodeInput, guidelineBottom, guidelineEnd, guidelineStart,
          promoCodeLayout, phoneLoader, customLoginList, scrollView, titleText, customLoginText,
          phoneErrorText, privacyPolicyText);
    }
    // This is reached only by a break, and id names the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
