/*
 * Gives typed access to the payment-details layout, which is grouped into cards, history, premial
 * and real panels plus a replenishment view. inflate inflates the layout and passes its root to
 * bind. bind checks sixteen ids in the order cards, history, premial, real, replenishment, and
 * builds the binding only once all of them are found. The first missing id ends the lookup with a
 * NullPointerException naming it, so a partly filled binding is never returned.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import views.ViewFinder;
import com.priravik.base.R;

public final class PaymentDetailsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView cardsList;

  @NonNull
  public final LinearLayout cardsPanel;

  @NonNull
  public final TextView cardsTitle;

  /**
   * Held as a plain View, so bind accepts any widget type under the history_divider id.
   */
  @NonNull
  public final View historyDivider;

  @NonNull
  public final LinearLayout historyPanel;

  @NonNull
  public final TextView historyTitle;

  @NonNull
  public final TextView premialDescription;

  /**
   * Like the other dividers, a plain View with no type requirement.
   */
  @NonNull
  public final View premialDivider;

  @NonNull
  public final LinearLayout premialPanel;

  @NonNull
  public final TextView premialSubtitle;

  @NonNull
  public final TextView premialTitle;

  /**
   * The plain View type lets the layout use any widget for this divider without a cast failing.
   */
  @NonNull
  public final View realDivider;

  @NonNull
  public final TextView realSubtitle;

  @NonNull
  public final TextView realTitle;

  @NonNull
  public final TextView replenishment;

  /**
   * bind also requires the real panel, so a layout without it fails even though no field exposes
   * that panel.
   */
  private PaymentDetailsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView cardsList,
      @NonNull LinearLayout cardsPanel, @NonNull TextView cardsTitle,
      @NonNull View historyDivider, @NonNull LinearLayout historyPanel,
      @NonNull TextView historyTitle, @NonNull TextView premialDescription,
      @NonNull View premialDivider, @NonNull LinearLayout premialPanel,
      @NonNull TextView premialSubtitle, @NonNull TextView premialTitle, @NonNull View realDivider,
      @NonNull LinearLayout realPanel, @NonNull TextView realSubtitle, @NonNull TextView realTitle,
      @NonNull TextView replenishment) {
    this.rootView = rootView;
    this.cardsList = cardsList;
    this.cardsPanel = cardsPanel;
    this.cardsTitle = cardsTitle;
    this.historyDivider = historyDivider;
    this.historyPanel = historyPanel;
    this.historyTitle = historyTitle;
    this.premialDescription = premialDescription;
    this.premialDivider = premialDivider;
    this.premialPanel = premialPanel;
    this.premialSubtitle = premialSubtitle;
    this.premialTitle = premialTitle;
    this.realDivider = realDivider;
    this.realSubtitle = realSubtitle;
    this.realTitle = realTitle;
    this.replenishment = replenishment;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root itself is returned. The parent, if any, only
    // supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.fragment_payment_details, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsBinding bind(@NonNull View rootView) {
    // The latest id looked up, used by the error path to name the missing view.
    int id;
    // Lookups run in a fixed order, and the first null breaks out to the throw. For example, if
    // both premial_title and replenishment are missing, only premial_title is reported, because it
    // is checked earlier.
    missingId: {
      id = R.id.cards_list;
      RecyclerView cardsList = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (cardsList == null) {
        break missingId;
      }

      id = R.id.cards_panel;
      // Typed views are cast directly. A view under this id that is not a LinearLayout throws
      // ClassCastException rather than the missing-view error.
      LinearLayout cardsPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (cardsPanel == null) {
        break missingId;
      }

      id = R.id.cards_title;
      TextView cardsTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (cardsTitle == null) {
        break missingId;
      }

      id = R.id.history_divider;
      View historyDivider = ViewFinder.findChildViewById(rootView, id);
      if (historyDivider == null) {
        break missingId;
      }

      id = R.id.history_panel;
      LinearLayout historyPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (historyPanel == null) {
        break missingId;
      }

      id = R.id.history_title;
      TextView historyTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (historyTitle == null) {
        break missingId;
      }

      id = R.id.premial_description;
      TextView premialDescription = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (premialDescription == null) {
        break missingId;
      }

      id = R.id.premial_divider;
      View premialDivider = ViewFinder.findChildViewById(rootView, id);
      if (premialDivider == null) {
        break missingId;
      }

      id = R.id.premial_panel;
      LinearLayout premialPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (premialPanel == null) {
        break missingId;
      }

      id = R.id.premial_subtitle;
      TextView premialSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (premialSubtitle == null) {
        break missingId;
      }

      id = R.id.premial_title;
      TextView premialTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (premialTitle == null) {
        break missingId;
      }

      id = R.id.real_divider;
      View realDivider = ViewFinder.findChildViewById(rootView, id);
      if (realDivider == null) {
        break missingId;
      }

      id = R.id.real_panel;
      LinearLayout realPanel = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (realPanel == null) {
        break missingId;
      }

      id = R.id.real_subtitle;
      TextView realSubtitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (realSubtitle == null) {
        break missingId;
      }

      id = R.id.real_title;
      TextView realTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (realTitle == null) {
        break missingId;
      }

      id = R.id.replenishment;
      TextView replenishment = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (replenishment == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top view must be of that type.
      return new PaymentDetailsBinding((LinearLayout) rootView, cardsList, cardsPanel, cardsTitle,
          historyDivider, historyPanel, historyTitle, premialDescription, premialDivider,
          premialPanel, premialSubtitle, premialTitle, realDivider, realPanel, realSubtitle,
          realTitle, replenishment);
    }
    // Reached only through a break, so id holds the failed lookup and getResourceName gives its
    // readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
