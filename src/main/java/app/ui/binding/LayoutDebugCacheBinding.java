/*
 * Inflates or wraps a debug cache settings layout with three clear buttons, a memory-cache switch
 * and an included dialog button bar bound as DialogButtonsBinding. bind requires six children plus
 * a LinearLayout root and reports the first missing ID in an exception. The root is passed to the
 * constructor both as rootView and as llGeneral, and the root cast sits between the lookups rather
 * than at the end.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;

import views.ViewFinder;

/**
 * Binding class for view [R.layout.layout_debug_cache]
 */
public final class LayoutDebugCacheBinding {
  private final LinearLayout rootView;

  public final MaterialButton imagesClearButton;

  public final MaterialButton pushMessagesClearButton;

  public final MaterialButton tileClearButton;

  /**
   * Nested binding for the include with ID lDebugButtons; its inner views are reached through it,
   * not through this class.
   */
  public final DialogButtonsBinding debugButtons;

  /**
   * Assigned from the view with ID scDisableMemoryCache, so its checked state corresponds to that
   * layout ID rather than to this field's shorter name.
   */
  public final SwitchCompat cacheSwitch;

  private LayoutDebugCacheBinding(LinearLayout rootView,
      MaterialButton imagesClearButton,
      MaterialButton pushMessagesClearButton, MaterialButton tileClearButton,
      DialogButtonsBinding debugButtons, LinearLayout llGeneral,
      SwitchCompat scDisableMemoryCache, TextView tvImagesLabel) {
    this.rootView = rootView;
    this.imagesClearButton = imagesClearButton;
    this.pushMessagesClearButton = pushMessagesClearButton;
    this.tileClearButton = tileClearButton;
    this.debugButtons = debugButtons;
    this.cacheSwitch = scDisableMemoryCache;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static LayoutDebugCacheBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the LinearLayout root, not the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_debug_cache, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked case: if bImagesClear and bPushMessagesClear resolve but bTileClear does not, id is
   * R.id.bTileClear at the break and lDebugButtons is never looked up.
   */
  public static LayoutDebugCacheBinding bind(View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bImagesClear;
      MaterialButton imagesClearButton = ViewFinder.findChildViewById(rootView, id);
      if (imagesClearButton == null) {
        break missingId;
      }

      id = R.id.bPushMessagesClear;
      MaterialButton pushMessagesClearButton = ViewFinder.findChildViewById(rootView, id);
      if (pushMessagesClearButton == null) {
        break missingId;
      }

      id = R.id.bTileClear;
      MaterialButton tileClearButton = ViewFinder.findChildViewById(rootView, id);
      if (tileClearButton == null) {
        break missingId;
      }

      id = R.id.lDebugButtons;
      View lDebugButtons = ViewFinder.findChildViewById(rootView, id);
      if (lDebugButtons == null) {
        break missingId;
      }
      // DialogButtonsBinding.bind runs before the remaining checks; an exception from it
      // propagates unchanged instead of going through missingId.
      DialogButtonsBinding debugButtons = DialogButtonsBinding.bind(lDebugButtons);

      // After the first four lookups succeed, a non-LinearLayout root raises ClassCastException
      // here, before scDisableMemoryCache and tvImagesLabel are checked.
      LinearLayout llGeneral = (LinearLayout) rootView;

      id = R.id.scDisableMemoryCache;
      SwitchCompat scDisableMemoryCache = ViewFinder.findChildViewById(rootView, id);
      if (scDisableMemoryCache == null) {
        break missingId;
      }

      id = R.id.tvImagesLabel;
      // Required like the other children; if it is absent, bind throws with tvImagesLabel's
      // resource name.
      TextView tvImagesLabel = ViewFinder.findChildViewById(rootView, id);
      if (tvImagesLabel == null) {
        break missingId;
      }

      return new LayoutDebugCacheBinding((LinearLayout) rootView, imagesClearButton,
          pushMessagesClearButton, tileClearButton, debugButtons, llGeneral, scDisableMemoryCache,
          tvImagesLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
