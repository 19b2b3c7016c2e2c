/*
 * Binds the debug logging layout. bind first wraps the included lDebugButtons view in a
 * DialogButtonsBinding, then resolves the analytics and network switches. It throws a
 * NullPointerException naming the first id it cannot find, so a returned binding holds the nested
 * buttons binding and both switches.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

public final class LayoutDebugLoggingBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included buttons layout, not the raw included view.
   */
  @NonNull
  public final DialogButtonsBinding debugButtons;

  @NonNull
  public final SwitchCompat analyticsSwitch;

  @NonNull
  public final SwitchCompat networkSwitch;

  private LayoutDebugLoggingBinding(@NonNull LinearLayout rootView,
      @NonNull DialogButtonsBinding debugButtons, @NonNull LinearLayout rootLayout,
      @NonNull SwitchCompat analyticsSwitch, @NonNull SwitchCompat networkSwitch) {
    this.rootView = rootView;
    this.debugButtons = debugButtons;
    this.analyticsSwitch = analyticsSwitch;
    this.networkSwitch = networkSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugLoggingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false and added to the parent afterwards. This gives bind
    // the layout root in both cases; a null parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.layout_debug_logging, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugLoggingBinding bind(@NonNull View rootView) {
    int id;
    // The included buttons are checked first. A layout missing both lDebugButtons and a switch
    // therefore reports lDebugButtons.
    missingId: {
      id = R.id.lDebugButtons;
      View debugButtons = ViewBindings.findChildViewById(rootView, id);
      if (debugButtons == null) {
        break missingId;
      }
      DialogButtonsBinding debugButtonsBinding = DialogButtonsBinding.bind(debugButtons);

      // The root is reused as rootLayout without a lookup. A root that is not a LinearLayout
      // throws ClassCastException here, before either switch is searched.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scAnalytics;
      SwitchCompat analyticsSwitch = ViewBindings.findChildViewById(rootView, id);
      if (analyticsSwitch == null) {
        break missingId;
      }

      id = R.id.scNetwork;
      SwitchCompat networkSwitch = ViewBindings.findChildViewById(rootView, id);
      if (networkSwitch == null) {
        break missingId;
      }

      return new LayoutDebugLoggingBinding((LinearLayout) rootView, debugButtonsBinding, rootLayout,
          analyticsSwitch, networkSwitch);
    }
    // Reached only by a break, with id holding the lookup that returned null; its resource name
    // becomes part of the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
