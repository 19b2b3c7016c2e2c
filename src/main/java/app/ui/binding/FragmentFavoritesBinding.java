/*
 * Binds the favorites fragment layout, whose CoordinatorLayout root holds a SpeedDialView with its
 * overlay, a SwipeRefreshLayout, the favorites list, and three included state layouts. inflate
 * loads the layout detached and hands it to bind. bind requires seven child ids in a fixed order
 * and wraps the empty, shimmer and unauthorized includes in their own binding classes. If it
 * cannot find an id, it throws, naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.leinardi.android.speeddial.SpeedDialOverlayLayout;
import com.leinardi.android.speeddial.SpeedDialView;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.RecyclerViewEmptySupport;

import views.ViewFinder;

public final class FragmentFavoritesBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final SpeedDialView addButton;

  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final SwipeRefreshLayout favoriteRefresh;

  /**
   * Filled from the id favorites; the field name differs from the id.
   */
  @NonNull
  public final RecyclerViewEmptySupport favoritesList;

  /**
   * Same object as rootView, exposed publicly under this name.
   */
  @NonNull
  public final CoordinatorLayout rootLayout;

  @NonNull
  public final ShimmerEmptyBinding shimmerEmpty;

  @NonNull
  public final UnauthorizedBinding unauthorized;

  private FragmentFavoritesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SpeedDialView addButton, @NonNull EmptyLayoutBinding emptyLayout,
      @NonNull SwipeRefreshLayout favoriteRefresh,
      @NonNull RecyclerViewEmptySupport favoritesList, @NonNull CoordinatorLayout rootLayout,
      @NonNull SpeedDialOverlayLayout overlay, @NonNull ShimmerEmptyBinding shimmerEmpty,
      @NonNull UnauthorizedBinding unauthorized) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.emptyLayout = emptyLayout;
    this.favoriteRefresh = favoriteRefresh;
    this.favoritesList = favoritesList;
    this.rootLayout = rootLayout;
    this.shimmerEmpty = shimmerEmpty;
    this.unauthorized = unauthorized;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFavoritesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_favorites, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFavoritesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.add_button;
      SpeedDialView addButton = ViewFinder.find(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.empty_layout;
      View emptyLayout = ViewFinder.find(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.favorite_refresh;
      SwipeRefreshLayout favoriteRefresh = ViewFinder.find(rootView, id);
      if (favoriteRefresh == null) {
        break missingId;
      }

      id = R.id.favorites;
      RecyclerViewEmptySupport favorites = ViewFinder.find(rootView, id);
      if (favorites == null) {
        break missingId;
      }

      // The root cast sits between lookups: a non-CoordinatorLayout root throws ClassCastException
      // only if the first four ids were found.
      CoordinatorLayout rootLayout = (CoordinatorLayout) rootView;

      id = R.id.overlay;
      // The overlay must be present for bind to succeed, though the holder keeps no field for it.
      SpeedDialOverlayLayout overlay = ViewFinder.find(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.shimmer_empty;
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

      // The argument order must match the constructor: rootLayout comes before overlay, and each
      // include is passed as its binding rather than the raw view.
      return new FragmentFavoritesBinding((CoordinatorLayout) rootView, addButton,
          binding_emptyLayout, favoriteRefresh, favorites, rootLayout, overlay, binding_shimmerEmpty,
          binding_unauthorized);
    }
    // Example: if only shimmer_empty is missing, five lookups succeed and the message names the
    // shimmer_empty resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
