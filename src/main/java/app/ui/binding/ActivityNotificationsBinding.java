/*
 * Binds the notifications screen layout: a content frame, a notifications list, and four included
 * sub-layouts for the app bar, empty layout, shimmer and unauthorized views. inflate creates the
 * root and defers to bind, which finds each required id in turn and wraps the four includes
 * through their own bind methods. The result keeps typed fields for all six children, so callers
 * reach them without further lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;

import views.ViewFinder;

public final class ActivityNotificationsBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ToolbarIncludeBinding appBar;

  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final FrameLayout notificationsContent;

  @NonNull
  public final RecyclerViewLoadingSupport notificationsList;

  @NonNull
  public final ShimmerEmptyBinding shimmerEmpty;

  @NonNull
  public final UnauthorizedBinding unauthorized;

  private ActivityNotificationsBinding(@NonNull FrameLayout rootView,
      @NonNull ToolbarIncludeBinding appBar, @NonNull EmptyLayoutBinding emptyLayout,
      @NonNull FrameLayout notificationsContent,
      @NonNull RecyclerViewLoadingSupport notificationsList,
      @NonNull ShimmerEmptyBinding shimmerEmpty, @NonNull UnauthorizedBinding unauthorized) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.emptyLayout = emptyLayout;
    this.notificationsContent = notificationsContent;
    this.notificationsList = notificationsList;
    this.shimmerEmpty = shimmerEmpty;
    this.unauthorized = unauthorized;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: with no parent there are no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first missing id; each include is bound right
    // after it is found, before the next id is tried.
    missingId: {
      id = R.id.appbar;
      View appbar = ViewFinder.find(rootView, id);
      if (appbar == null) {
        break missingId;
      }
      // ToolbarIncludeBinding.bind casts the found view to FrameLayout and requires a tool_bar
      // child inside it.
      ToolbarIncludeBinding binding_appbar = ToolbarIncludeBinding.bind(appbar);

      id = R.id.emptyLayout;
      View emptyLayout = ViewFinder.find(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.flNotificationsContent;
      FrameLayout flNotificationsContent = ViewFinder.find(rootView, id);
      if (flNotificationsContent == null) {
        break missingId;
      }

      id = R.id.rvNotifications;
      RecyclerViewLoadingSupport rvNotifications = ViewFinder.find(rootView, id);
      if (rvNotifications == null) {
        break missingId;
      }

      id = R.id.shimmerEmpty;
      View shimmerEmpty = ViewFinder.find(rootView, id);
      if (shimmerEmpty == null) {
        break missingId;
      }
      ShimmerEmptyBinding binding_shimmerEmpty = ShimmerEmptyBinding.bind(shimmerEmpty);

      id = R.id.unauthorized;
      View unauthorized = ViewFinder.find(rootView, id);
      if (unauthorized == null) {
        break missingId;
      }
      UnauthorizedBinding binding_unauthorized = UnauthorizedBinding.bind(unauthorized);

      // The root is cast to FrameLayout only here, after all lookups, so missing ids are reported
      // before a wrong root type.
      return new ActivityNotificationsBinding((FrameLayout) rootView, binding_appbar,
          binding_emptyLayout, flNotificationsContent, rvNotifications, binding_shimmerEmpty,
          binding_unauthorized);
    }
    // getResourceName turns the numeric id into its full resource name, for example
    // package:id/shimmerEmpty when that include is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
