/*
 * Binds the additional options screen layout to typed fields: a price button, an options
 * container, a scroll view and two included sub-layouts, each wrapped in its own binding class.
 * Either inflate overload builds the view tree and passes it to bind; the one-argument form uses
 * no parent and never attaches. bind resolves each child in a fixed order, hands the footer and
 * toolbar to the nested binding classes, and throws with the resource name of the first missing
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.PriceTextAccentButton;

public final class AdditionalOptionsBinding2 {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PriceTextAccentButton priceButton;

  @NonNull
  public final LinearLayout extraOptionsContainer;

  @NonNull
  public final AddContactBinding optionsFooter;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final ToolbarIncludeBinding toolbar;

  private AdditionalOptionsBinding2(@NonNull FrameLayout rootView,
      @NonNull PriceTextAccentButton priceButton, @NonNull LinearLayout extraOptionsContainer,
      @NonNull AddContactBinding optionsFooter, @NonNull NestedScrollView scrollContent,
      @NonNull ToolbarIncludeBinding toolbar) {
    this.rootView = rootView;
    this.priceButton = priceButton;
    this.extraOptionsContainer = extraOptionsContainer;
    this.optionsFooter = optionsFooter;
    this.scrollContent = scrollContent;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdditionalOptionsBinding2 inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container, so the caller must place
    // it, for example as an activity's content view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdditionalOptionsBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_additional_options, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdditionalOptionsBinding2 bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bPrice;
      PriceTextAccentButton priceButton = ViewBindings.findChildViewById(rootView, id);
      if (priceButton == null) {
        break missingId;
      }

      id = R.id.extra_options_container;
      LinearLayout extraOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraOptionsContainer == null) {
        break missingId;
      }

      id = R.id.options_footer;
      View optionsFooter = ViewBindings.findChildViewById(rootView, id);
      if (optionsFooter == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any exception it throws surfaces
      // before scroll_content or toolbar are checked.
      AddContactBinding binding_optionsFooter = AddContactBinding.bind(optionsFooter);

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarIncludeBinding binding_toolbar = ToolbarIncludeBinding.bind(toolbar);

      // The FrameLayout cast comes only after every child is found, so a wrong root type shows up
      // as ClassCastException, not the missing-view message.
      return new AdditionalOptionsBinding2((FrameLayout) rootView, priceButton,
          extraOptionsContainer, binding_optionsFooter, scrollContent, binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
