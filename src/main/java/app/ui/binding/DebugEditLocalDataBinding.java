/*
 * Binds the debug panel for local data into one object whose fields are six text views and a
 * nested DebugButtonsBinding. inflate builds the layout and passes its root to bind. bind looks up
 * the button group, casts the root to LinearLayout, and then checks the six text views in order.
 * The first absent id produces a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priravik.base.R;
import views.ViewFinder;

public final class DebugEditLocalDataBinding {
  private final LinearLayout rootView;

  public final DebugButtonsBinding lDebugButtons;

  public final TextView tvLocalAddress;

  public final TextView tvLocalDescription;

  public final TextView tvPcAddress;

  public final TextView tvPcDescription;

  public final TextView tvPcHint;

  public final TextView tvUnavailable;

  private DebugEditLocalDataBinding(LinearLayout rootView,
      DebugButtonsBinding lDebugButtons, LinearLayout linearLayout, TextView tvLocalAddress,
      TextView tvLocalDescription, TextView tvPcAddress,
      TextView tvPcDescription, TextView tvPcHint, TextView tvUnavailable) {
    this.rootView = rootView;
    this.lDebugButtons = lDebugButtons;
    this.tvLocalAddress = tvLocalAddress;
    this.tvLocalDescription = tvLocalDescription;
    this.tvPcAddress = tvPcAddress;
    this.tvPcDescription = tvPcDescription;
    this.tvPcHint = tvPcHint;
    this.tvUnavailable = tvUnavailable;
  }

  public LinearLayout getRoot() {
    return rootView;
  }

  public static DebugEditLocalDataBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only provides layout params; the addView below attaches the
    // root and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_debug_edit_local_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DebugEditLocalDataBinding bind(View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Lookups run in this order and stop at the first miss; id keeps that miss for the message
    // after the block.
    missingId: {
      id = R.id.lDebugButtons;
      View lDebugButtons = ViewFinder.findRequiredView(rootView, id);
      if (lDebugButtons == null) {
        break missingId;
      }
      // The button group is found by id and then bound as its own DebugButtonsBinding before any
      // text view is checked.
      DebugButtonsBinding binding_lDebugButtons = DebugButtonsBinding.bind(lDebugButtons);

      // The root is cast here, before the text view lookups. A root that is not a LinearLayout
      // therefore fails with ClassCastException ahead of any missing-view NullPointerException.
      // The same object is also passed as the root to the constructor.
      LinearLayout linearLayout = (LinearLayout) rootView;

      id = R.id.tvLocalAddress;
      TextView tvLocalAddress = ViewFinder.findRequiredView(rootView, id);
      if (tvLocalAddress == null) {
        break missingId;
      }

      id = R.id.tvLocalDescription;
      TextView tvLocalDescription = ViewFinder.findRequiredView(rootView, id);
      if (tvLocalDescription == null) {
        break missingId;
      }

      id = R.id.tvPcAddress;
      TextView tvPcAddress = ViewFinder.findRequiredView(rootView, id);
      if (tvPcAddress == null) {
        break missingId;
      }

      id = R.id.tvPcDescription;
      TextView tvPcDescription = ViewFinder.findRequiredView(rootView, id);
      if (tvPcDescription == null) {
        break missingId;
      }

      id = R.id.tvPcHint;
      TextView tvPcHint = ViewFinder.findRequiredView(rootView, id);
      if (tvPcHint == null) {
        break missingId;
      }

      // tvUnavailable is the last required view; reaching the return means all six text views were
      // found.
      id = R.id.tvUnavailable;
      TextView tvUnavailable = ViewFinder.findRequiredView(rootView, id);
      if (tvUnavailable == null) {
        break missingId;
      }

      return new DebugEditLocalDataBinding((LinearLayout) rootView, binding_lDebugButtons,
          linearLayout, tvLocalAddress, tvLocalDescription, tvPcAddress, tvPcDescription, tvPcHint,
          tvUnavailable);
    }
    // For example, if only tvPcHint is absent, the message ends in id/tvPcHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
