/*
 * Inflates or wraps the activity_ticket layout rooted in a CoordinatorLayout, exposing a nested
 * RideChatBinding and the vSnackBorder view. bind requires three children, chat_content,
 * fragment_container and vSnackBorder, checked in that order, and throws naming the first missing
 * ID. The root is cast only after all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import views.ViewFinder;
import com.priravik.base.R;

/**
 * Binding class for view [R.layout.activity_ticket]
 */
public final class ActivityTicketBinding {
  private final CoordinatorLayout rootView;

  /**
   * Built from the view with ID chat_content, not from a view named chat.
   */
  public final RideChatBinding chat;

  public final View snackBorder;

  private ActivityTicketBinding(CoordinatorLayout rootView,
      RideChatBinding chat, FrameLayout fragmentContainer,
      View vSnackBorder) {
    this.rootView = rootView;
    this.chat = chat;
    this.snackBorder = vSnackBorder;
  }

  public CoordinatorLayout getRootView() {
    return rootView;
  }

  public static ActivityTicketBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityTicketBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the CoordinatorLayout root rather than the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityTicketBinding bind(View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.chat_content;
      View chat$child = ViewFinder.findChildViewById(rootView, id);
      if (chat$child == null) {
        break missingId;
      }
      // RideChatBinding.bind runs before the fragment_container and vSnackBorder checks, so the
      // child binding is created even when a later lookup then fails and bind throws.
      RideChatBinding chat = RideChatBinding.bind(chat$child);

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewFinder.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.vSnackBorder;
      View vSnackBorder = ViewFinder.findChildViewById(rootView, id);
      if (vSnackBorder == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after all three lookups pass, so a wrong root
      // type surfaces as ClassCastException rather than a missing-view message.
      return new ActivityTicketBinding((CoordinatorLayout) rootView, chat, fragmentContainer,
          vSnackBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
