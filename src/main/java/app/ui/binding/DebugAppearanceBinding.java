/*
 * Binds the debug appearance layout, whose LinearLayout root holds an included dialog-buttons
 * layout and a switch. inflate creates the layout and passes it to bind, which looks up both
 * children, wraps the buttons in their own binding and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.priravik.base.R;
import views.ViewFinder;

public final class DebugAppearanceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DialogButtonsBinding debugButtons;

  @NonNull
  public final SwitchCompat enableNewOrderSwitch;

  private DebugAppearanceBinding(@NonNull LinearLayout rootView,
      @NonNull DialogButtonsBinding debugButtons, @NonNull LinearLayout rootLayout,
      @NonNull SwitchCompat enableNewOrderSwitch) {
    this.rootView = rootView;
    this.debugButtons = debugButtons;
    this.enableNewOrderSwitch = enableNewOrderSwitch;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Only this three-argument form is declared; attachToParent true needs a non-null parent, which
   * then receives the root through addView.
   */
  @NonNull
  public static DebugAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_debug_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugAppearanceBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    // lDebugButtons is checked first, so a layout missing both children reports lDebugButtons.
    missingId: {
      id = R.id.lDebugButtons;
      View lDebugButtons = ViewFinder.findChildViewById(rootView, id);
      if (lDebugButtons == null) {
        break missingId;
      }
      DialogButtonsBinding binding_lDebugButtons = DialogButtonsBinding.bind(lDebugButtons);

      // This cast throws ClassCastException if the root is not a LinearLayout, and the switch
      // lookup after it is then never reached.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scEnableNewOrderView;
      SwitchCompat enableNewOrderSwitch = ViewFinder.findChildViewById(rootView, id);
      if (enableNewOrderSwitch == null) {
        break missingId;
      }

      return new DebugAppearanceBinding((LinearLayout) rootView, binding_lDebugButtons, rootLayout, enableNewOrderSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
