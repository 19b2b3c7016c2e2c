/*
 * Binds the layout_debug_device_info layout, rooted in a LinearLayout, to typed fields. These are
 * four text inputs (auth key, MCC, phone number, udid), four switches and a button row wrapped in
 * DialogButtonsBinding. inflate inflates and delegates to bind. bind resolves thirteen children in
 * a fixed order, wraps the button row in its own binding, and throws, naming the first required
 * view that is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.base.R;

import util.ViewFinder;

public final class LayoutDebugDeviceInfoBinding {
  private final LinearLayout root;

  public final TextInputEditText authKeyInput;

  public final TextInputEditText mccInput;

  public final TextInputEditText phoneNumberInput;

  public final TextInputEditText udidInput;

  /**
   * The lDebugButtons include, exposed through DialogButtonsBinding rather than as a raw view.
   */
  public final DialogButtonsBinding debugButtons;

  public final SwitchCompat changeAuthKeySwitch;

  public final SwitchCompat changeMccSwitch;

  public final SwitchCompat changePhoneNumberSwitch;

  public final SwitchCompat changeUdidSwitch;

  private LayoutDebugDeviceInfoBinding(LinearLayout root,
      TextInputEditText authKeyInput, TextInputEditText mccInput,
      TextInputEditText phoneNumberInput, TextInputEditText udidInput,
      DialogButtonsBinding debugButtons, LinearLayout rootLayout,
      SwitchCompat changeAuthKeySwitch, SwitchCompat changeMccSwitch,
      SwitchCompat changePhoneNumberSwitch, SwitchCompat changeUdidSwitch,
      TextInputLayout tilAuthKey, TextInputLayout tilMCC,
      TextInputLayout tilPhoneNumber, TextInputLayout tilUdid) {
    this.root = root;
    this.authKeyInput = authKeyInput;
    this.mccInput = mccInput;
    this.phoneNumberInput = phoneNumberInput;
    this.udidInput = udidInput;
    this.debugButtons = debugButtons;
    this.changeAuthKeySwitch = changeAuthKeySwitch;
    this.changeMccSwitch = changeMccSwitch;
    this.changePhoneNumberSwitch = changePhoneNumberSwitch;
    this.changeUdidSwitch = changeUdidSwitch;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static LayoutDebugDeviceInfoBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root and uses parent only for
    // layout params. Attaching is done below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_debug_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static LayoutDebugDeviceInfoBinding bind(View rootView) {
    int id;
    // A missing required view breaks out to the error below.
    missingId: {
      // Inputs come first, then the button row, then the switches, then the TextInputLayouts. The
      // first null in this order decides which ID the error names.
      id = R.id.etAuthKey;
      TextInputEditText authKeyInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (authKeyInput == null) {
        break missingId;
      }

      id = R.id.etMCC;
      TextInputEditText mccInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (mccInput == null) {
        break missingId;
      }

      id = R.id.etPhoneNumber;
      TextInputEditText phoneNumberInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (phoneNumberInput == null) {
        break missingId;
      }

      id = R.id.etUdid;
      TextInputEditText udidInput = (TextInputEditText) ViewFinder.findChildViewById(rootView, id);
      if (udidInput == null) {
        break missingId;
      }

      id = R.id.lDebugButtons;
      View lDebugButtons = ViewFinder.findChildViewById(rootView, id);
      if (lDebugButtons == null) {
        break missingId;
      }
      DialogButtonsBinding binding_debugButtons = DialogButtonsBinding.bind(lDebugButtons);

      // The root itself serves as rootLayout, so this step has no lookup or null check. The cast
      // throws ClassCastException if the root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.scChangeAuthKey;
      SwitchCompat changeAuthKeySwitch = (SwitchCompat) ViewFinder.findChildViewById(rootView, id);
      if (changeAuthKeySwitch == null) {
        break missingId;
      }

      id = R.id.scChangeMCC;
      SwitchCompat changeMccSwitch = (SwitchCompat) ViewFinder.findChildViewById(rootView, id);
      if (changeMccSwitch == null) {
        break missingId;
      }

      id = R.id.scChangePhoneNumber;
      SwitchCompat changePhoneNumberSwitch = (SwitchCompat) ViewFinder.findChildViewById(rootView, id);
      if (changePhoneNumberSwitch == null) {
        break missingId;
      }

      id = R.id.scChangeUdid;
      SwitchCompat changeUdidSwitch = (SwitchCompat) ViewFinder.findChildViewById(rootView, id);
      if (changeUdidSwitch == null) {
        break missingId;
      }

      // The TextInputLayout wrappers are required too. A layout missing tilAuthKey, tilMCC,
      // tilPhoneNumber or tilUdid makes bind throw.
      id = R.id.tilAuthKey;
      TextInputLayout tilAuthKey = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (tilAuthKey == null) {
        break missingId;
      }

      id = R.id.tilMCC;
      TextInputLayout tilMCC = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (tilMCC == null) {
        break missingId;
      }

      id = R.id.tilPhoneNumber;
      TextInputLayout tilPhoneNumber = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (tilPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tilUdid;
      TextInputLayout tilUdid = (TextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (tilUdid == null) {
        break missingId;
      }

      // Every required child was found by this point. The root cast repeats the one made for
      // rootLayout, so it cannot fail here.
      return new LayoutDebugDeviceInfoBinding((LinearLayout) rootView, authKeyInput, mccInput,
          phoneNumberInput, udidInput, binding_debugButtons, rootLayout, changeAuthKeySwitch,
          changeMccSwitch, changePhoneNumberSwitch, changeUdidSwitch, tilAuthKey, tilMCC,
          tilPhoneNumber, tilUdid);
    }
    // Example: if scChangeMCC is missing, the four inputs, the button row and scChangeAuthKey were
    // found, so id equals R.id.scChangeMCC.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
