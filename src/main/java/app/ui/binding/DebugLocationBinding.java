/*
 * Binds the debug location panel into one object: two switches, three text inputs, a select button
 * and a nested DebugButtonsBinding. Several fields are named differently from their ids. For
 * instance, selectLocationButton comes from bSelectLocation and activeSwitch from scActive.
 * inflate builds the layout and passes its root to bind, which checks seven ids in order and
 * throws a NullPointerException naming the first one missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.priravik.base.R;
import views.ViewFinder;

public final class DebugLocationBinding {
  private final LinearLayout rootView;

  public final SwitchCompat activeSwitch;

  public final DebugButtonsBinding debugButtons;

  public final SwitchCompat disableCacheSwitch;

  public final TextInputEditText latitudeInput;

  public final TextInputEditText locationDelayInput;

  public final TextInputEditText longitudeInput;

  public final MaterialButton selectLocationButton;

  /**
   * Parameters follow the lookup order in bind, not the field order. Swapping two
   * TextInputEditText arguments would still compile but would point the fields at the wrong
   * inputs.
   */
  private DebugLocationBinding(LinearLayout rootView,
      MaterialButton selectLocationButton,
      TextInputEditText latitudeInput, TextInputEditText locationDelayInput,
      TextInputEditText longitudeInput, DebugButtonsBinding debugButtons,
      LinearLayout linearLayout, SwitchCompat activeSwitch, SwitchCompat disableCacheSwitch) {
    this.rootView = rootView;
    this.activeSwitch = activeSwitch;
    this.debugButtons = debugButtons;
    this.disableCacheSwitch = disableCacheSwitch;
    this.latitudeInput = latitudeInput;
    this.locationDelayInput = locationDelayInput;
    this.longitudeInput = longitudeInput;
    this.selectLocationButton = selectLocationButton;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DebugLocationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached; attaching is done by the addView below, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_debug_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebugLocationBinding bind(View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Each miss breaks out with id still set to the failed lookup. If both etLatitude and scActive
    // are absent, only etLatitude is reported.
    missingId: {
      id = R.id.bSelectLocation;
      MaterialButton selectLocationButton = ViewFinder.findRequiredView(rootView, id);
      if (selectLocationButton == null) {
        break missingId;
      }

      id = R.id.etLatitude;
      TextInputEditText latitudeInput = ViewFinder.findRequiredView(rootView, id);
      if (latitudeInput == null) {
        break missingId;
      }

      id = R.id.etLocationDelay;
      TextInputEditText locationDelayInput = ViewFinder.findRequiredView(rootView, id);
      if (locationDelayInput == null) {
        break missingId;
      }

      id = R.id.etLongitude;
      TextInputEditText longitudeInput = ViewFinder.findRequiredView(rootView, id);
      if (longitudeInput == null) {
        break missingId;
      }

      id = R.id.lDebugButtons;
      View lDebugButtons = ViewFinder.findRequiredView(rootView, id);
      if (lDebugButtons == null) {
        break missingId;
      }
      // The button group is bound as a nested DebugButtonsBinding before the root cast and the
      // switch lookups.
      DebugButtonsBinding binding_lDebugButtons = DebugButtonsBinding.bind(lDebugButtons);

      // A root that is not a LinearLayout fails here with ClassCastException, before either switch
      // is looked up.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.scActive;
      SwitchCompat activeSwitch = ViewFinder.findRequiredView(rootView, id);
      if (activeSwitch == null) {
        break missingId;
      }

      // The field for this switch is disableCacheSwitch, although its id is
      // scDisableCacheLocation.
      id = R.id.scDisableCacheLocation;
      SwitchCompat disableCacheSwitch = ViewFinder.findRequiredView(rootView, id);
      if (disableCacheSwitch == null) {
        break missingId;
      }

      // Arguments come in the constructor's lookup order; the root appears twice, once cast for
      // rootView and once as linearLayout.
      return new DebugLocationBinding((LinearLayout) rootView, selectLocationButton, latitudeInput,
          locationDelayInput, longitudeInput, binding_lDebugButtons, linearLayout, activeSwitch,
          disableCacheSwitch);
    }
    // The message names the failed lookup by its full package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
