/*
 * Holds typed references into the activity_chat layout: the nested chat content, wrapped in a
 * RideChatBinding, and the snack border view. Instances come only from bind, which inflate calls
 * after inflating the layout. bind looks children up in a fixed order and throws on the first
 * required one that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.priravik.base.R;

import util.ViewFinder;

public final class ActivityChatBinding {
  private final CoordinatorLayout root;

  public final RideChatBinding chatContent;

  public final View snackBorder;

  private ActivityChatBinding(CoordinatorLayout root, RideChatBinding chatContent,
      FrameLayout fragmentContainer, View snackBorder) {
    this.root = root;
    this.chatContent = chatContent;
    this.snackBorder = snackBorder;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  public static ActivityChatBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityChatBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root rather than the parent.
    // Attaching happens by hand below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityChatBinding bind(View rootView) {
    int id;
    // A missing required view breaks out to the error below.
    missingId: {
      id = R.id.chat_content;
      View chatContent = ViewFinder.findChildViewById(rootView, id);
      if (chatContent == null) {
        break missingId;
      }
      // The chat content view is handed to RideChatBinding.bind, and that wrapper, not the raw
      // view, becomes the chatContent field.
      RideChatBinding binding_chatContent = RideChatBinding.bind(chatContent);

      // The fragment container is required like the other children, and a layout without it makes
      // bind throw.
      id = R.id.fragment_container;
      FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.vSnackBorder;
      View snackBorder = ViewFinder.findChildViewById(rootView, id);
      if (snackBorder == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout. Any other root type throws
      // ClassCastException.
      return new ActivityChatBinding((CoordinatorLayout) rootView, binding_chatContent,
          fragmentContainer, snackBorder);
    }
    // id still holds the lookup that failed, so the message names the first missing view. For
    // example, if fragment_container is absent, chat_content was found and the message names
    // fragment_container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
