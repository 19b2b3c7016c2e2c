/*
 * Binds the debug account layout: text views for identifiers and tokens, a share button and an
 * included button row. inflate builds the tree from the layout and passes it to bind, which
 * resolves each child in a fixed order, wraps the included row with DialogButtonsBinding, and
 * throws naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;

public final class DebugAccountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView advertisingIdText;

  @NonNull
  public final TextView authKeyText;

  /**
   * Bound from R.id.tvFirebaseInstallationAuthToken; the field name is shorter than the id.
   */
  @NonNull
  public final TextView firebaseAuthTokenText;

  @NonNull
  public final TextView firebaseInstallationIdText;

  /**
   * Wraps the included lDebugButtons view, so its own children are reached through this nested
   * binding.
   */
  @NonNull
  public final DialogButtonsBinding debugButtons;

  @NonNull
  public final MaterialButton shareAuthButton;

  @NonNull
  public final TextView mccText;

  @NonNull
  public final TextView pushTokenText;

  @NonNull
  public final TextView udidText;

  @NonNull
  public final TextView userAgentText;

  /**
   * The parameter order differs from the field order, and eight parameters are TextViews; the call
   * in bind must follow this order, since swapping two TextView arguments compiles but puts each
   * text in the wrong view.
   */
  private DebugAccountBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton shareAuthButton, @NonNull DialogButtonsBinding debugButtons,
      @NonNull LinearLayout rootLayout,
      @NonNull TextView advertisingIdText, @NonNull TextView authKeyText,
      @NonNull TextView firebaseAuthTokenText, @NonNull TextView firebaseInstallationIdText,
      @NonNull TextView mccText,
      @NonNull TextView pushTokenText, @NonNull TextView udidText, @NonNull TextView userAgentText) {
    this.rootView = rootView;
    this.advertisingIdText = advertisingIdText;
    this.authKeyText = authKeyText;
    this.firebaseAuthTokenText = firebaseAuthTokenText;
    this.firebaseInstallationIdText = firebaseInstallationIdText;
    this.debugButtons = debugButtons;
    this.shareAuthButton = shareAuthButton;
    this.mccText = mccText;
    this.pushTokenText = pushTokenText;
    this.udidText = udidText;
    this.userAgentText = userAgentText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_debug_account, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly;
    // inflating with attachToRoot false still takes layout params from it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugAccountBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.bShareAuthData;
      MaterialButton shareAuthButton = ViewBindings.findChildViewById(rootView, id);
      if (shareAuthButton == null) {
        break missingId;
      }

      id = R.id.lDebugButtons;
      View debugButtons = ViewBindings.findChildViewById(rootView, id);
      if (debugButtons == null) {
        break missingId;
      }
      // The nested bind runs at once, so an exception from inside the included row surfaces before
      // any text view is checked.
      DialogButtonsBinding binding_debugButtons = DialogButtonsBinding.bind(debugButtons);

      // Cast mid-sequence: a root that is not a LinearLayout throws ClassCastException after the
      // button and included row are found but before the text views are looked up.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.tvAdvertisingId;
      TextView advertisingIdText = ViewBindings.findChildViewById(rootView, id);
      if (advertisingIdText == null) {
        break missingId;
      }

      id = R.id.tvAuthKey;
      TextView authKeyText = ViewBindings.findChildViewById(rootView, id);
      if (authKeyText == null) {
        break missingId;
      }

      id = R.id.tvFirebaseInstallationAuthToken;
      TextView firebaseAuthTokenText = ViewBindings.findChildViewById(rootView, id);
      if (firebaseAuthTokenText == null) {
        break missingId;
      }

      id = R.id.tvFirebaseInstallationId;
      TextView firebaseInstallationIdText = ViewBindings.findChildViewById(rootView, id);
      if (firebaseInstallationIdText == null) {
        break missingId;
      }

      id = R.id.tvMCC;
      TextView mccText = ViewBindings.findChildViewById(rootView, id);
      if (mccText == null) {
        break missingId;
      }

      id = R.id.tvPushToken;
      TextView pushTokenText = ViewBindings.findChildViewById(rootView, id);
      if (pushTokenText == null) {
        break missingId;
      }

      id = R.id.tvUdid;
      TextView udidText = ViewBindings.findChildViewById(rootView, id);
      if (udidText == null) {
        break missingId;
      }

      id = R.id.tvUserAgent;
      TextView userAgentText = ViewBindings.findChildViewById(rootView, id);
      if (userAgentText == null) {
        break missingId;
      }

      // rootLayout and the first argument are the same view, cast twice.
      return new DebugAccountBinding((LinearLayout) rootView, shareAuthButton,
          binding_debugButtons, rootLayout, advertisingIdText,
          authKeyText, firebaseAuthTokenText, firebaseInstallationIdText,
          mccText, pushTokenText, udidText, userAgentText);
    }
    // Only reached after a break, when id still holds the last value assigned, which is the one
    // whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
