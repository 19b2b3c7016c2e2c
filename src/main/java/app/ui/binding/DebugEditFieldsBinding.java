/*
 * Gives typed access to a debug editing layout with five buttons, a list of values, a title and an
 * included row of dialog buttons. inflate inflates the layout and passes its root to bind. bind
 * looks up each id in order, binds the button row through DialogButtonsBinding, and throws a
 * NullPointerException naming the first missing id. The root is also the lEditFields view, so that
 * one needs no lookup.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;
import views.ViewFinder;

public final class DebugEditFieldsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton actionRequestsEdit;

  @NonNull
  public final MaterialButton backBottom;

  @NonNull
  public final MaterialButton backTop;

  @NonNull
  public final MaterialButton helloEdit;

  @NonNull
  public final MaterialButton settingsEdit;

  /**
   * Built by DialogButtonsBinding.bind, which itself requires both of its buttons inside the
   * included view.
   */
  @NonNull
  public final DialogButtonsBinding debugButtons;

  @NonNull
  public final RecyclerView rvValues;

  @NonNull
  public final TextView tvTitle;

  /**
   * rootView and lEditFields receive the same view, since bind passes the root for both.
   */
  private DebugEditFieldsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton actionRequestsEdit, @NonNull MaterialButton backBottom,
      @NonNull MaterialButton backTop, @NonNull MaterialButton helloEdit,
      @NonNull MaterialButton settingsEdit, @NonNull DialogButtonsBinding debugButtons,
      @NonNull LinearLayout lEditFields, @NonNull RecyclerView rvValues,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.actionRequestsEdit = actionRequestsEdit;
    this.backBottom = backBottom;
    this.backTop = backTop;
    this.helloEdit = helloEdit;
    this.settingsEdit = settingsEdit;
    this.debugButtons = debugButtons;
    this.rvValues = rvValues;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugEditFieldsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false gives the root parent-derived layout params
    // while keeping it detached until the addView below.
    View root = inflater.inflate(R.layout.layout_debug_edit_fields, parent, false);
    // When this is true, parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DebugEditFieldsBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up, so the error path can name the view that was missing.
    int id;
    missingId: {
      id = R.id.bActionRequestsEdit;
      MaterialButton actionRequestsEdit = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (actionRequestsEdit == null) {
        break missingId;
      }

      id = R.id.bBackBottom;
      MaterialButton backBottom = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (backBottom == null) {
        break missingId;
      }

      id = R.id.bBackTop;
      MaterialButton backTop = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (backTop == null) {
        break missingId;
      }

      id = R.id.bHelloEdit;
      MaterialButton helloEdit = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (helloEdit == null) {
        break missingId;
      }

      id = R.id.bSettingsEdit;
      MaterialButton settingsEdit = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (settingsEdit == null) {
        break missingId;
      }

      id = R.id.lDebugButtons;
      View debugButtons = ViewFinder.findChildViewById(rootView, id);
      if (debugButtons == null) {
        break missingId;
      }
      // The found view must be a LinearLayout holding bCancel and bSave. Otherwise
      // DialogButtonsBinding.bind throws, and that error comes from the nested bind rather than
      // from this method's own error path.
      DialogButtonsBinding binding_debugButtons = DialogButtonsBinding.bind(debugButtons);

      // The root is used directly rather than looked up, so it cannot be missing. The cast still
      // requires the root to be a LinearLayout.
      LinearLayout lEditFields = (LinearLayout) rootView;

      id = R.id.rvValues;
      RecyclerView rvValues = (RecyclerView) ViewFinder.findChildViewById(rootView, id);
      if (rvValues == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = (TextView) ViewFinder.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The remaining lookups are done by this point, so each argument is non-null, as the
      // constructor annotations require.
      return new DebugEditFieldsBinding(lEditFields, actionRequestsEdit, backBottom,
          backTop, helloEdit, settingsEdit, binding_debugButtons, lEditFields, rvValues, tvTitle);
    }
    // Reached only through a break, with id still set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
