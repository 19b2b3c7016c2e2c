/*
 * Binds the route-editing fragment's layout: an add button and an addresses RecyclerView under a
 * FrameLayout root. bind finds bAdd, llContentContainer and rvAddresses in that order and throws
 * with the first missing id's name; the root itself also serves as rootLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TextAccentButton;

import views.ViewFinder;

public final class FragmentEditRouteBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextAccentButton addButton;

  /**
   * Same object as the value getRoot returns; it is not found by a separate id lookup.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final RecyclerView addressesList;

  private FragmentEditRouteBinding(@NonNull FrameLayout rootView,
      @NonNull TextAccentButton addButton, @NonNull FrameLayout llContentContainer,
      @NonNull FrameLayout rootLayout, @NonNull RecyclerView addressesList) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.rootLayout = rootLayout;
    this.addressesList = addressesList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditRouteBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bAdd;
      TextAccentButton addButton = ViewFinder.find(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // bind still fails if llContentContainer is absent, although the holder keeps no field for
      // it.
      id = R.id.llContentContainer;
      FrameLayout llContentContainer = ViewFinder.find(rootView, id);
      if (llContentContainer == null) {
        break missingId;
      }

      // The cast happens before rvAddresses is looked up, so a non-FrameLayout root fails with
      // ClassCastException ahead of a missing addresses list.
      FrameLayout rootLayout = (FrameLayout) rootView;

      id = R.id.rvAddresses;
      RecyclerView addressesList = ViewFinder.find(rootView, id);
      if (addressesList == null) {
        break missingId;
      }

      return new FragmentEditRouteBinding((FrameLayout) rootView, addButton, llContentContainer,
          rootLayout, addressesList);
    }
    // Example: with rvAddresses missing, id was last set to R.id.rvAddresses, which
    // getResourceName spells out for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
