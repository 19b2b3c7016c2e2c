/*
 * Gives typed access to the wallet card layout, whose root is a CardView. It offers only bind and
 * no inflate, so it works on a view tree that already exists. bind finds ten children by id in a
 * fixed order and builds a binding that keeps two buttons, three icons and three texts as fields.
 * The card container and the bottom barrier are required but not stored. A missing child throws
 * with the resource name of the first id not found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.PriceTextAccentButton;

public final class WalletCardBinding {
  /**
   * The root card is cast from the view given to bind and returned by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final MaterialButton contactSupportButton;

  @NonNull
  public final AppCompatImageView infoIcon;

  /**
   * Found under id tvCalsavoLabel.
   */
  @NonNull
  public final TextView calsavoLabelText;

  @NonNull
  public final AppCompatImageView refreshIcon;

  @NonNull
  public final PriceTextAccentButton topUpButton;

  @NonNull
  public final TextView walletLockedText;

  @NonNull
  public final AppCompatImageView walletLockedIcon;

  /**
   * clCardContainer and contentBottomBarrier are accepted but get no fields; the parameter order
   * follows the lookups in bind, not the field order above.
   */
  private WalletCardBinding(@NonNull CardView rootView,
      @NonNull MaterialButton contactSupportButton, @NonNull PriceTextAccentButton topUpButton,
      @NonNull ConstraintLayout clCardContainer, @NonNull Barrier contentBottomBarrier,
      @NonNull AppCompatImageView infoIcon, @NonNull AppCompatImageView refreshIcon,
      @NonNull AppCompatImageView walletLockedIcon, @NonNull TextView balanceText,
      @NonNull TextView calsavoLabelText, @NonNull TextView walletLockedText) {
    this.rootView = rootView;
    this.contactSupportButton = contactSupportButton;
    this.topUpButton = topUpButton;
    this.infoIcon = infoIcon;
    this.refreshIcon = refreshIcon;
    this.walletLockedIcon = walletLockedIcon;
    this.balanceText = balanceText;
    this.calsavoLabelText = calsavoLabelText;
    this.walletLockedText = walletLockedText;
  }

  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    missingId: {
      // If bContactSupport and bTopUp exist but clCardContainer does not, id holds
      // R.id.clCardContainer at the break and the message names it.
      id = R.id.bContactSupport;
      MaterialButton contactSupportButton = ViewBindings.findChildViewById(rootView, id);
      if (contactSupportButton == null) {
        break missingId;
      }

      id = R.id.bTopUp;
      PriceTextAccentButton topUpButton = ViewBindings.findChildViewById(rootView, id);
      if (topUpButton == null) {
        break missingId;
      }

      id = R.id.clCardContainer;
      ConstraintLayout clCardContainer = ViewBindings.findChildViewById(rootView, id);
      if (clCardContainer == null) {
        break missingId;
      }

      // The barrier must exist for bind to succeed, although callers cannot reach it through the
      // binding.
      id = R.id.content_bottomBarrier;
      Barrier contentBottomBarrier = ViewBindings.findChildViewById(rootView, id);
      if (contentBottomBarrier == null) {
        break missingId;
      }

      id = R.id.ivInfo;
      AppCompatImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.ivRefresh;
      AppCompatImageView refreshIcon = ViewBindings.findChildViewById(rootView, id);
      if (refreshIcon == null) {
        break missingId;
      }

      id = R.id.ivWalletLocked;
      AppCompatImageView walletLockedIcon = ViewBindings.findChildViewById(rootView, id);
      if (walletLockedIcon == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.tvCalsavoLabel;
      TextView calsavoLabelText = ViewBindings.findChildViewById(rootView, id);
      if (calsavoLabelText == null) {
        break missingId;
      }

      id = R.id.tvWalletLocked;
      TextView walletLockedText = ViewBindings.findChildViewById(rootView, id);
      if (walletLockedText == null) {
        break missingId;
      }

      // This runs only when all ten lookups have succeeded, so every stored field is non-null.
      return new WalletCardBinding((CardView) rootView, contactSupportButton, topUpButton,
          clCardContainer, contentBottomBarrier, infoIcon, refreshIcon, walletLockedIcon,
          balanceText, calsavoLabelText, walletLockedText);
    }
    // Runs only after a break; getResourceName turns the stored id into a package:type/entry name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
