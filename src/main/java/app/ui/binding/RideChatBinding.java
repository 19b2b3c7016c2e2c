/*
 * Binds an already inflated LinearLayout to typed fields for a message input, a send button and a
 * sending indicator. It also binds the message list, the footer and empty-chat views, a bound-trip
 * panel with its nested BoundPanelBinding, a contact panel as an OrderButtonsBinding, and a
 * loader. Only bind is provided, so the caller supplies and keeps the root view. bind checks
 * eleven IDs in a fixed order and throws naming the first one it cannot find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.PriravikProgressBar;

import androidx.viewbinding.ViewBindings;

public final class RideChatBinding {
  @NonNull
  public final ImageView bindRideBtn;

  @NonNull
  public final LinearLayout boundTrip;

  @NonNull
  public final BoundPanelBinding boundTripContent;

  @NonNull
  public final LinearLayout chatFooter;

  @NonNull
  public final EditText chatMessage;

  @NonNull
  public final RecyclerView chatMessages;

  @NonNull
  public final ImageView chatSend;

  @NonNull
  public final CustomProgressBar chatSending;

  @NonNull
  public final OrderButtonsBinding contactDriverPanel;

  @NonNull
  public final LinearLayout emptyChat;

  @NonNull
  public final PriravikProgressBar loader;

  private RideChatBinding(@NonNull LinearLayout rootView, @NonNull ImageView bindRideBtn,
      @NonNull LinearLayout boundTrip, @NonNull BoundPanelBinding boundTripContent,
      @NonNull LinearLayout chatFooter, @NonNull EditText chatMessage,
      @NonNull RecyclerView chatMessages, @NonNull ImageView chatSend,
      @NonNull CustomProgressBar chatSending, @NonNull OrderButtonsBinding contactDriverPanel,
      @NonNull LinearLayout emptyChat, @NonNull PriravikProgressBar loader) {
    this.bindRideBtn = bindRideBtn;
    this.boundTrip = boundTrip;
    this.boundTripContent = boundTripContent;
    this.chatFooter = chatFooter;
    this.chatMessage = chatMessage;
    this.chatMessages = chatMessages;
    this.chatSend = chatSend;
    this.chatSending = chatSending;
    this.contactDriverPanel = contactDriverPanel;
    this.emptyChat = emptyChat;
    this.loader = loader;
  }

  /**
   * The root must be a LinearLayout, and every ID must exist beneath it.
   */
  @NonNull
  public static RideChatBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.bind_ride_btn;
      // A view of another type under bind_ride_btn would fail with ClassCastException on this
      // assignment rather than with the missing-ID error.
      ImageView bindRideBtn = ViewBindings.findChildViewById(rootView, id);
      if (bindRideBtn == null) {
        break missingId;
      }

      id = R.id.bound_trip;
      LinearLayout boundTrip = ViewBindings.findChildViewById(rootView, id);
      if (boundTrip == null) {
        break missingId;
      }

      // bound_trip_content is required as a view and then wrapped, so BoundPanelBinding.bind runs
      // before chat_footer and the later IDs are looked up.
      id = R.id.bound_trip_content;
      View boundTripContent = ViewBindings.findChildViewById(rootView, id);
      if (boundTripContent == null) {
        break missingId;
      }
      // Exceptions from BoundPanelBinding.bind are not caught and bypass the missing-ID message.
      BoundPanelBinding binding_boundTripContent = BoundPanelBinding.bind(boundTripContent);

      id = R.id.chat_footer;
      LinearLayout chatFooter = ViewBindings.findChildViewById(rootView, id);
      if (chatFooter == null) {
        break missingId;
      }

      id = R.id.chat_message;
      EditText chatMessage = ViewBindings.findChildViewById(rootView, id);
      if (chatMessage == null) {
        break missingId;
      }

      id = R.id.chat_messages;
      RecyclerView chatMessages = ViewBindings.findChildViewById(rootView, id);
      if (chatMessages == null) {
        break missingId;
      }

      id = R.id.chat_send;
      ImageView chatSend = ViewBindings.findChildViewById(rootView, id);
      if (chatSend == null) {
        break missingId;
      }

      id = R.id.chat_sending;
      // chat_sending must resolve to a CustomProgressBar, a different type from the
      // PriravikProgressBar used for loader.
      CustomProgressBar chatSending = ViewBindings.findChildViewById(rootView, id);
      if (chatSending == null) {
        break missingId;
      }

      id = R.id.contact_driver_panel;
      View contactDriverPanel = ViewBindings.findChildViewById(rootView, id);
      if (contactDriverPanel == null) {
        break missingId;
      }
      // The contact_driver_panel view is exposed only through this nested binding, as the field
      // contactDriverPanel.
      OrderButtonsBinding binding_contactDriverPanel = OrderButtonsBinding.bind(contactDriverPanel);

      id = R.id.empty_chat;
      LinearLayout emptyChat = ViewBindings.findChildViewById(rootView, id);
      if (emptyChat == null) {
        break missingId;
      }

      // Here loader is a PriravikProgressBar, while some other layouts put a nested binding under
      // the same ID.
      id = R.id.loader;
      PriravikProgressBar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast to LinearLayout throws
      // ClassCastException for any other root type.
      return new RideChatBinding((LinearLayout) rootView, bindRideBtn, boundTrip,
          binding_boundTripContent, chatFooter, chatMessage, chatMessages, chatSend, chatSending,
          binding_contactDriverPanel, emptyChat, loader);
    }
    // id still holds the failing ID, since nothing reassigns id after a break. For example, it is
    // R.id.chat_send if that lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
