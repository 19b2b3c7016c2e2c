/*
 * Inflates or wraps the order map fragment layout and exposes its map controls: two floating
 * buttons, the map container, a marker view and a progress bar. Only the three-argument inflate
 * exists, so callers always supply a parent argument and an attach flag. bind resolves five
 * children in order and throws naming the first missing ID. The root, which must be a FrameLayout,
 * is exposed twice, as rootView and as mapFrame.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.priravik.ui.widgets.MapMarkerView;

import views.ViewFinder;

/**
 * Binding class for view [R.layout.fragment_order_map]
 */
public final class FragmentOrderMapBinding {
  private final FrameLayout rootView;

  /**
   * Resolved from bMyLocation, and resetButton from bReset; field names differ from layout IDs, so
   * search by ID when changing the layout.
   */
  public final FloatingActionButton myLocationButton;

  public final FloatingActionButton resetButton;

  public final FrameLayout mapContainer;

  public final FrameLayout mapFrame;

  public final MapMarkerView markerView;

  public final CustomProgressBar progressBar;

  private FragmentOrderMapBinding(FrameLayout rootView,
      FloatingActionButton myLocationButton, FloatingActionButton resetButton,
      FrameLayout mapContainer, FrameLayout mapFrame,
      MapMarkerView markerView, CustomProgressBar progressBar) {
    this.rootView = rootView;
    this.myLocationButton = myLocationButton;
    this.resetButton = resetButton;
    this.mapContainer = mapContainer;
    this.mapFrame = mapFrame;
    this.markerView = markerView;
    this.progressBar = progressBar;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  public static FragmentOrderMapBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; attaching is done by addView so the returned root stays
    // the inflated FrameLayout that bind casts.
    View root = inflater.inflate(R.layout.fragment_order_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentOrderMapBinding bind(View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bMyLocation;
      FloatingActionButton myLocationButton = ViewFinder.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.bReset;
      FloatingActionButton resetButton = ViewFinder.findChildViewById(rootView, id);
      if (resetButton == null) {
        break missingId;
      }

      id = R.id.flMapContainer;
      FrameLayout mapContainer = ViewFinder.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // mapFrame is the root itself, not a looked-up child; if bMyLocation, bReset and
      // flMapContainer all resolve but the root is not a FrameLayout, ClassCastException is thrown
      // here before mmvMarker is checked.
      FrameLayout mapFrame = (FrameLayout) rootView;

      id = R.id.mmvMarker;
      MapMarkerView markerView = ViewFinder.findChildViewById(rootView, id);
      if (markerView == null) {
        break missingId;
      }

      id = R.id.pbMapProgress;
      CustomProgressBar progressBar = ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new FragmentOrderMapBinding((FrameLayout) rootView, myLocationButton, resetButton,
          mapContainer, mapFrame, markerView, progressBar);
    }
    // Example: if only pbMapProgress is absent, id holds R.id.pbMapProgress after the last break,
    // and its resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
