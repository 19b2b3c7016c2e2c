/*
 * Inflates or wraps a debug connection settings layout: request-delay and server-URL text inputs,
 * the URL's TextInputLayout, three switches and an included dialog button bar. bind resolves seven
 * children in a fixed order, casts the root to LinearLayout midway, and throws naming the first
 * missing ID. The constructor receives views under their layout ID names and stores them under
 * descriptive field names, so the mapping from ID to field is set in that one place.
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

import views.ViewFinder;

/**
 * Binding class for view [R.layout.layout_debug_connection]
 */
public final class LayoutDebugConnectionBinding {
  private final LinearLayout rootView;

  /**
   * Resolved from etRequestDelay; this binding only exposes the view and reads or parses none of
   * its text.
   */
  public final TextInputEditText requestDelayInput;

  public final TextInputEditText serverUrlInput;

  public final DialogButtonsBinding debugButtons;

  public final SwitchCompat changeServerSwitch;

  public final SwitchCompat disableHttpCacheSwitch;

  public final SwitchCompat disableSocketSwitch;

  /**
   * Holds the container found by tilServerUrl, separate from serverUrlInput found by etServerUrl;
   * both are required and looked up independently.
   */
  public final TextInputLayout serverUrlLayout;

  /**
   * Parameters are positional and three are SwitchCompat and two TextInputEditText, so reordering
   * either this signature or the call in bind still compiles but swaps fields.
   */
  private LayoutDebugConnectionBinding(LinearLayout rootView,
      TextInputEditText etRequestDelay, TextInputEditText etServerUrl,
      DialogButtonsBinding debugButtons, LinearLayout llRequests,
      SwitchCompat scChangeServer, SwitchCompat scDisableHttpCache,
      SwitchCompat scDisableSocket, TextInputLayout tilServerUrl) {
    this.rootView = rootView;
    this.requestDelayInput = etRequestDelay;
    this.serverUrlInput = etServerUrl;
    this.debugButtons = debugButtons;
    this.changeServerSwitch = scChangeServer;
    this.disableHttpCacheSwitch = scDisableHttpCache;
    this.disableSocketSwitch = scDisableSocket;
    this.serverUrlLayout = tilServerUrl;
  }

  public LinearLayout getRootView() {
    return rootView;
  }

  public static LayoutDebugConnectionBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the LinearLayout root, not the parent;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_debug_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked case: if all views exist except scDisableSocket, the break leaves id at
   * R.id.scDisableSocket, tilServerUrl is never queried, and the message ends with that ID's
   * resource name.
   */
  public static LayoutDebugConnectionBinding bind(View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.etRequestDelay;
      TextInputEditText etRequestDelay = ViewFinder.findChildViewById(rootView, id);
      if (etRequestDelay == null) {
        break missingId;
      }

      id = R.id.etServerUrl;
      TextInputEditText etServerUrl = ViewFinder.findChildViewById(rootView, id);
      if (etServerUrl == null) {
        break missingId;
      }

      id = R.id.lDebugButtons;
      View lDebugButtons = ViewFinder.findChildViewById(rootView, id);
      if (lDebugButtons == null) {
        break missingId;
      }
      // The nested bind runs before the switch checks; an exception from DialogButtonsBinding.bind
      // propagates unchanged rather than through missingId.
      DialogButtonsBinding debugButtons = DialogButtonsBinding.bind(lDebugButtons);

      // Runs after the first three lookups and the nested bind succeed; a root that is not a
      // LinearLayout throws ClassCastException here, before the switches are checked.
      LinearLayout llRequests = (LinearLayout) rootView;

      id = R.id.scChangeServer;
      SwitchCompat scChangeServer = ViewFinder.findChildViewById(rootView, id);
      if (scChangeServer == null) {
        break missingId;
      }

      id = R.id.scDisableHttpCache;
      SwitchCompat scDisableHttpCache = ViewFinder.findChildViewById(rootView, id);
      if (scDisableHttpCache == null) {
        break missingId;
      }

      id = R.id.scDisableSocket;
      SwitchCompat scDisableSocket = ViewFinder.findChildViewById(rootView, id);
      if (scDisableSocket == null) {
        break missingId;
      }

      id = R.id.tilServerUrl;
      TextInputLayout tilServerUrl = ViewFinder.findChildViewById(rootView, id);
      if (tilServerUrl == null) {
        break missingId;
      }

      return new LayoutDebugConnectionBinding((LinearLayout) rootView, etRequestDelay, etServerUrl,
          debugButtons, llRequests, scChangeServer, scDisableHttpCache, scDisableSocket,
          tilServerUrl);
    }
    // getResourceName turns the int ID into its package:type/entry name, giving a readable message
    // instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
