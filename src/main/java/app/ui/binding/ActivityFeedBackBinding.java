/*
 * Maps the activity_feed_back layout onto typed fields: an add-ticket button, a tickets container
 * and list, and four nested bindings. Those nested bindings cover the app bar, the empty layout,
 * the shimmer placeholder and the unauthorized view. bind resolves the seven IDs in a fixed order,
 * wrapping four of the found views in their own binding classes as it goes, and throws naming the
 * first ID it cannot find. All fields are final and set once by the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;

import androidx.viewbinding.ViewBindings;

public final class ActivityFeedBackBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton addTicket;

  @NonNull
  public final ToolbarIncludeBinding appbar;

  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final FrameLayout feedbackTickets;

  @NonNull
  public final ShimmerBinding shimmerEmpty;

  @NonNull
  public final RecyclerViewLoadingSupport ticketsList;

  @NonNull
  public final UnauthorizedBinding unauthorized;

  /**
   * Receives nested bindings rather than raw views for appbar, emptyLayout, shimmerEmpty and
   * unauthorized.
   */
  private ActivityFeedBackBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton addTicket, @NonNull ToolbarIncludeBinding appbar,
      @NonNull EmptyLayoutBinding emptyLayout, @NonNull FrameLayout feedbackTickets,
      @NonNull ShimmerBinding shimmerEmpty, @NonNull RecyclerViewLoadingSupport ticketsList,
      @NonNull UnauthorizedBinding unauthorized) {
    this.rootView = rootView;
    this.addTicket = addTicket;
    this.appbar = appbar;
    this.emptyLayout = emptyLayout;
    this.feedbackTickets = feedbackTickets;
    this.shimmerEmpty = shimmerEmpty;
    this.ticketsList = ticketsList;
    this.unauthorized = unauthorized;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFeedBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflated view, not the parent, is what bind must receive, which is why attaching is
    // deferred to the next step.
    View root = inflater.inflate(R.layout.activity_feed_back, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFeedBackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below.
    int id;
    missingId: {
      id = R.id.add_ticket;
      FloatingActionButton addTicket = ViewBindings.findChildViewById(rootView, id);
      if (addTicket == null) {
        break missingId;
      }

      id = R.id.appbar;
      View appbar = ViewBindings.findChildViewById(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // appbar is located as a plain View and handed to ToolbarIncludeBinding.bind. Exceptions
      // from that call are not caught here and bypass the missing-ID message below.
      ToolbarIncludeBinding binding_appbar = ToolbarIncludeBinding.bind(appbar);

      id = R.id.empty_layout;
      View emptyLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Same pattern as appbar: empty_layout must exist before EmptyLayoutBinding.bind can wrap
      // it.
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.feedback_tickets;
      FrameLayout feedbackTickets = ViewBindings.findChildViewById(rootView, id);
      if (feedbackTickets == null) {
        break missingId;
      }

      id = R.id.shimmer_empty;
      View shimmerEmpty = ViewBindings.findChildViewById(rootView, id);
      if (shimmerEmpty == null) {
        break missingId;
      }
      ShimmerBinding binding_shimmerEmpty = ShimmerBinding.bind(shimmerEmpty);

      id = R.id.tickets_list;
      RecyclerViewLoadingSupport ticketsList = ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      id = R.id.unauthorized;
      View unauthorized = ViewBindings.findChildViewById(rootView, id);
      if (unauthorized == null) {
        break missingId;
      }
      // The unauthorized view is the last ID checked, so reaching this line means all earlier
      // lookups succeeded.
      UnauthorizedBinding binding_unauthorized = UnauthorizedBinding.bind(unauthorized);

      // The root must be a FrameLayout or the cast throws ClassCastException.
      return new ActivityFeedBackBinding((FrameLayout) rootView, addTicket, binding_appbar,
          binding_emptyLayout, feedbackTickets, binding_shimmerEmpty, ticketsList,
          binding_unauthorized);
    }
    // For example, if tickets_list is absent, the break after its lookup leaves id equal to
    // R.id.tickets_list, so the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
