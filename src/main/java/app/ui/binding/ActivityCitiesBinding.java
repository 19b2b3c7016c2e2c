/*
 * Binds the activity_cities layout to typed fields: a search toolbar, the cities list, its content
 * frame, a loader, a not-found text and an empty-state shimmer. inflate inflates the layout and
 * hands the root to bind, which can also be called on its own. bind resolves each child in a fixed
 * order, wraps the three included sub-layouts in their own binding classes, and throws on the
 * first required view that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;

import util.ViewFinder;

public final class ActivityCitiesBinding {
  private final CoordinatorLayout root;

  public final ToolbarSearchBinding toolbarRoot;

  public final RecyclerViewLoadingSupport citiesList;

  public final FrameLayout contentLayout;

  public final ProgressBarBinding loader;

  public final TextView notFoundView;

  public final ShimmerBinding shimmerEmpty;

  private ActivityCitiesBinding(CoordinatorLayout root,
      ToolbarSearchBinding toolbarRoot,
      RecyclerViewLoadingSupport citiesList, FrameLayout contentLayout,
      ProgressBarBinding loader, TextView notFoundView,
      ShimmerBinding shimmerEmpty) {
    this.root = root;
    this.toolbarRoot = toolbarRoot;
    this.citiesList = citiesList;
    this.contentLayout = contentLayout;
    this.loader = loader;
    this.notFoundView = notFoundView;
    this.shimmerEmpty = shimmerEmpty;
  }

  public CoordinatorLayout getRoot() {
    return root;
  }

  public static ActivityCitiesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityCitiesBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. attachToParent
    // then adds it by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cities, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityCitiesBinding bind(View rootView) {
    int id;
    // A missing required view breaks out to the error below.
    missingId: {
      // The toolbar is looked up by the ablToolbarRoot ID but exposed as a ToolbarSearchBinding,
      // so callers reach its children through toolbarRoot rather than the raw view.
      id = R.id.ablToolbarRoot;
      View ablToolbarRoot = ViewFinder.findChildViewById(rootView, id);
      if (ablToolbarRoot == null) {
        break missingId;
      }
      ToolbarSearchBinding binding_toolbarRoot = ToolbarSearchBinding.bind(ablToolbarRoot);

      id = R.id.cities_list;
      RecyclerViewLoadingSupport citiesList = (RecyclerViewLoadingSupport) ViewFinder.findChildViewById(rootView, id);
      if (citiesList == null) {
        break missingId;
      }

      id = R.id.content_layout;
      FrameLayout contentLayout = (FrameLayout) ViewFinder.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // loader and shimmer_empty are included layouts too. Each raw view is first checked for
      // presence, then wrapped by its binding's bind.
      id = R.id.loader;
      View loader = ViewFinder.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.not_found_view;
      TextView notFoundView = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (notFoundView == null) {
        break missingId;
      }

      id = R.id.shimmer_empty;
      View shimmerEmpty = ViewFinder.findChildViewById(rootView, id);
      if (shimmerEmpty == null) {
        break missingId;
      }
      ShimmerBinding binding_shimmerEmpty = ShimmerBinding.bind(shimmerEmpty);

      // Casting rootView requires the layout root to be a CoordinatorLayout. Otherwise a
      // ClassCastException is thrown after every child was found.
      return new ActivityCitiesBinding((CoordinatorLayout) rootView, binding_toolbarRoot, citiesList,
          contentLayout, binding_loader, notFoundView, binding_shimmerEmpty);
    }
    // id holds the ID whose lookup returned null. For example, it is not_found_view when the four
    // earlier lookups succeeded but that one did not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
