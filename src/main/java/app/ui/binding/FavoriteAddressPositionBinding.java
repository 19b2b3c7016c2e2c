/*
 * Binds the fragment_specify_favorite_address_position layout, whose top view is a LinearLayout.
 * inflate builds it, and bind finds rootLayout, rvPoints, scroll and tvTitle by id, throwing a
 * NullPointerException that names the first missing one, then exposes rvPoints and tvTitle as
 * fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

public final class FavoriteAddressPositionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvPoints;

  @NonNull
  public final TextView tvTitle;

  /**
   * Called only from bind after all four lookups have succeeded, so every argument is non-null.
   */
  private FavoriteAddressPositionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull RecyclerView rvPoints,
      @NonNull NestedScrollView scroll, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.rvPoints = rvPoints;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null when attachToParent is true, because addView is called on it directly;
   * inflating with false first keeps the return value the layout's own root.
   */
  @NonNull
  public static FavoriteAddressPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_specify_favorite_address_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FavoriteAddressPositionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the failure message can name the missing view.
    int id;
    // A failed lookup breaks out of this block with id still set to the id just tried, and control
    // falls through to the throw.
    missingId: {
      id = R.id.rootLayout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.rvPoints;
      RecyclerView rvPoints = ViewBindings.findChildViewById(rootView, id);
      if (rvPoints == null) {
        break missingId;
      }

      id = R.id.scroll;
      NestedScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the top view to be a LinearLayout; any other root class throws
      // ClassCastException here instead of the missing-view error.
      return new FavoriteAddressPositionBinding((LinearLayout) rootView, rootLayout, rvPoints,
          scroll, tvTitle);
    }
    // For example, if rvPoints is absent, the message ends in :id/rvPoints.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
