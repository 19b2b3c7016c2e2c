/*
 * Binds the bottom options fragment layout into typed view references. inflate builds the tree
 * from R.layout.fragment_bottom_options and passes its root to bind. bind checks nine ids in a
 * fixed order, wraps the included footer in its own AddContactBinding, and returns a holder of the
 * views. A missing id stops bind at that point and throws a NullPointerException carrying the id's
 * resource name, so no partly filled binding is returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;

public final class FragmentBottomOptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final EditText deliveryInfoInput;

  @NonNull
  public final FrameLayout headerContainer;

  @NonNull
  public final LinearLayout deliveryOptions;

  @NonNull
  public final LinearLayout optionsList;

  /**
   * A binding for the included footer layout rather than a plain view, so the footer's own
   * children are reached through it.
   */
  @NonNull
  public final AddContactBinding optionsFooter;

  @NonNull
  public final TextView optionsTitle;

  /**
   * Private, so instances come only from bind, which has already null-checked every view it passes
   * in.
   */
  private FragmentBottomOptionsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull EditText deliveryInfoInput,
      @NonNull FrameLayout headerContainer, @NonNull AppCompatImageView strip,
      @NonNull LinearLayout deliveryOptions, @NonNull LinearLayout optionsList,
      @NonNull NestedScrollView optionsScroll, @NonNull AddContactBinding optionsFooter,
      @NonNull TextView optionsTitle) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.deliveryInfoInput = deliveryInfoInput;
    this.headerContainer = headerContainer;
    this.deliveryOptions = deliveryOptions;
    this.optionsList = optionsList;
    this.optionsFooter = optionsFooter;
    this.optionsTitle = optionsTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomOptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater but attach stays false, and adding the view is done by
    // hand below. As a result, bind gets the inflated root in both cases. A null parent with
    // attachToParent true fails on the addView call.
    View root = inflater.inflate(R.layout.fragment_bottom_options, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomOptionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so the code after the block can report it. For example,
    // if bAction and etDeliveryInfo resolve but flHeaderContainer does not, id equals
    // R.id.flHeaderContainer when the break runs, and no later id is searched.
    missingId: {
      id = R.id.bAction;
      // ViewBindings.findChildViewById returns null when no view under rootView has the id. The
      // target type is applied at this assignment, so a view of another class under bAction fails
      // with ClassCastException rather than the missing-id message.
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.etDeliveryInfo;
      EditText deliveryInfoInput = ViewBindings.findChildViewById(rootView, id);
      if (deliveryInfoInput == null) {
        break missingId;
      }

      id = R.id.flHeaderContainer;
      FrameLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.ivStrip;
      AppCompatImageView strip = ViewBindings.findChildViewById(rootView, id);
      if (strip == null) {
        break missingId;
      }

      id = R.id.llDeliveryOptions;
      LinearLayout deliveryOptions = ViewBindings.findChildViewById(rootView, id);
      if (deliveryOptions == null) {
        break missingId;
      }

      id = R.id.llOptions;
      LinearLayout optionsList = ViewBindings.findChildViewById(rootView, id);
      if (optionsList == null) {
        break missingId;
      }

      id = R.id.nsvOptions;
      NestedScrollView optionsScroll = ViewBindings.findChildViewById(rootView, id);
      if (optionsScroll == null) {
        break missingId;
      }

      id = R.id.options_footer;
      // The include is found as a plain View and handed to AddContactBinding.bind, whose result
      // becomes optionsFooter. This happens before tvOptionsTitle is searched.
      View optionsFooter = ViewBindings.findChildViewById(rootView, id);
      if (optionsFooter == null) {
        break missingId;
      }
      AddContactBinding optionsFooterBinding = AddContactBinding.bind(optionsFooter);

      id = R.id.tvOptionsTitle;
      TextView optionsTitle = ViewBindings.findChildViewById(rootView, id);
      if (optionsTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so the layout's root must be a LinearLayout or this
      // line throws ClassCastException.
      return new FragmentBottomOptionsBinding((LinearLayout) rootView, actionButton, deliveryInfoInput,
          headerContainer, strip, deliveryOptions, optionsList, optionsScroll, optionsFooterBinding,
          optionsTitle);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so the message points at the layout entry that is absent; the exception then propagates out
    // of bind and inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
