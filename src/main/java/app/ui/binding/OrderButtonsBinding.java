/*
 * Binds the order action area: call and chat floating buttons, their titles, a loader, a
 * container, a text view and two barriers. bind alone builds it from an already inflated view,
 * because no inflate method exists. It checks nine ids in a fixed order and throws a
 * NullPointerException naming the first one that is missing. Of the views it finds, only the two
 * buttons, the two titles and the root are exposed.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import views.ViewFinder;

public final class OrderButtonsBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton callFab;

  @NonNull
  public final TextView callTitle;

  @NonNull
  public final TextView chatTitle;

  @NonNull
  public final FloatingActionButton chatFab;

  /**
   * The loader, chat container, text view and both barriers are required by bind, so a layout
   * lacking any of them fails to bind.
   */
  private OrderButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton callFab, @NonNull CustomProgressBar callLoader,
      @NonNull TextView callTitle, @NonNull TextView chatTitle,
      @NonNull FloatingActionButton chatFab, @NonNull FrameLayout chatContainer,
      @NonNull Barrier orderButtonsBarrier, @NonNull TextView text,
      @NonNull Barrier textBottomBarrier) {
    this.rootView = rootView;
    this.callFab = callFab;
    this.callTitle = callTitle;
    this.chatTitle = chatTitle;
    this.chatFab = chatFab;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderButtonsBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so a break leaves it naming the view that returned null.
    int id;
    // The labelled block lets any failed lookup skip to the shared error path below instead of
    // repeating the throw.
    missingId: {
      id = R.id.fabCall;
      // Casting assumes the id is declared with this widget type. A mismatch raises
      // ClassCastException, not the missing-view error.
      FloatingActionButton callFab = (FloatingActionButton) ViewFinder.findChildViewById(rootView, id);
      if (callFab == null) {
        break missingId;
      }

      id = R.id.fabCallLoaderContact;
      CustomProgressBar callLoader = (CustomProgressBar) ViewFinder.findChildViewById(rootView, id);
      if (callLoader == null) {
        break missingId;
      }

      id = R.id.fabCallTitle;
      TextView callTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (callTitle == null) {
        break missingId;
      }

      id = R.id.fabChatTitle;
      TextView chatTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.fabChatToDriver;
      FloatingActionButton chatFab = (FloatingActionButton) ViewFinder.findChildViewById(rootView, id);
      if (chatFab == null) {
        break missingId;
      }

      id = R.id.fabChatToDriverContainer;
      FrameLayout chatContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.order_buttons_bottomBarrier;
      Barrier orderButtonsBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (orderButtonsBarrier == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textBottomBarrier;
      Barrier textBottomBarrier = (Barrier) ViewFinder.findChildViewById(rootView, id);
      if (textBottomBarrier == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout because of this cast.
      return new OrderButtonsBinding((ConstraintLayout) rootView, callFab, callLoader, callTitle,
          chatTitle, chatFab, chatContainer, orderButtonsBarrier, text, textBottomBarrier);
    }
    // For example, if both text and textBottomBarrier are absent, text is checked first, so the
    // message names text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
