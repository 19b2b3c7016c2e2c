/*
 * Binds the debug map settings layout. bind resolves five text inputs, for rendering zoom, max
 * zoom, min zoom, tile size and tile URL, and wraps the included lDebugButtons view in a
 * DialogButtonsBinding. It returns a holder of these views. The inputs are checked before the
 * buttons, and the first id not found raises a NullPointerException naming that id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.priravik.base.R;

public final class LayoutDebugMapBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * bind only finds this input. Nothing in this class reads or validates its text, so any number
   * parsing or range checks happen in the caller.
   */
  @NonNull
  public final TextInputEditText maxRenderingZoomInput;

  @NonNull
  public final TextInputEditText maxZoomInput;

  @NonNull
  public final TextInputEditText minZoomInput;

  @NonNull
  public final TextInputEditText tileSizeInput;

  @NonNull
  public final TextInputEditText tileUrlInput;

  /**
   * The same DialogButtonsBinding type the logging layout uses, found under the same lDebugButtons
   * id.
   */
  @NonNull
  public final DialogButtonsBinding debugButtons;

  /**
   * Private, so bind is the only way to build one, and it calls this only after all six lookups
   * succeed.
   */
  private LayoutDebugMapBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText maxRenderingZoomInput,
      @NonNull TextInputEditText maxZoomInput, @NonNull TextInputEditText minZoomInput,
      @NonNull TextInputEditText tileSizeInput, @NonNull TextInputEditText tileUrlInput,
      @NonNull DialogButtonsBinding debugButtons, @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.maxRenderingZoomInput = maxRenderingZoomInput;
    this.maxZoomInput = maxZoomInput;
    this.minZoomInput = minZoomInput;
    this.tileSizeInput = tileSizeInput;
    this.tileUrlInput = tileUrlInput;
    this.debugButtons = debugButtons;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes the parent to the inflater but attaches by hand. bind therefore gets the
    // inflated root, and a null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.layout_debug_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugMapBinding bind(@NonNull View rootView) {
    int id;
    // For example, if etMaxRenderingZoom and etMaxZoom resolve but etMinZoom does not, id is
    // R.id.etMinZoom at the break, and the tile inputs and buttons are never searched.
    missingId: {
      id = R.id.etMaxRenderingZoom;
      TextInputEditText maxRenderingZoomInput = ViewBindings.findChildViewById(rootView, id);
      if (maxRenderingZoomInput == null) {
        break missingId;
      }

      id = R.id.etMaxZoom;
      TextInputEditText maxZoomInput = ViewBindings.findChildViewById(rootView, id);
      if (maxZoomInput == null) {
        break missingId;
      }

      id = R.id.etMinZoom;
      TextInputEditText minZoomInput = ViewBindings.findChildViewById(rootView, id);
      if (minZoomInput == null) {
        break missingId;
      }

      id = R.id.etTileSize;
      TextInputEditText tileSizeInput = ViewBindings.findChildViewById(rootView, id);
      if (tileSizeInput == null) {
        break missingId;
      }

      id = R.id.etTileUrl;
      TextInputEditText tileUrlInput = ViewBindings.findChildViewById(rootView, id);
      if (tileUrlInput == null) {
        break missingId;
      }

      // Here the included buttons are looked up last, unlike in the logging layout. A missing text
      // input is therefore reported before a missing lDebugButtons.
      id = R.id.lDebugButtons;
      View debugButtons = ViewBindings.findChildViewById(rootView, id);
      if (debugButtons == null) {
        break missingId;
      }
      DialogButtonsBinding debugButtonsBinding = DialogButtonsBinding.bind(debugButtons);

      // The root doubles as rootLayout and is cast rather than searched, so a non-LinearLayout
      // root throws ClassCastException here.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // The argument order must match the constructor's parameters. The five TextInputEditText
      // arguments share a type, so swapping two of them would still compile but bind the wrong
      // fields.
      return new LayoutDebugMapBinding((LinearLayout) rootView, maxRenderingZoomInput, maxZoomInput,
          minZoomInput, tileSizeInput, tileUrlInput, debugButtonsBinding, rootLayout);
    }
    // The resource name of the id that failed goes into the message, so a layout that lacks one
    // entry is reported by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
