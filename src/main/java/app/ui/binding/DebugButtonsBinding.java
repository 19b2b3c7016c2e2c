/*
 * Binds the debug-sheet button row: the two MaterialButtons are found by ID and kept with the
 * LinearLayout root. The cancel button is looked up first, so when both are missing the error
 * names the cancel button's ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;

/**
 * The cancel and save buttons of the debug sheets.
 */
public final class DebugButtonsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton saveButton;

  private DebugButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton cancelButton, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DebugButtonsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; it is read only after a break.
    int id;
    missingId: {
      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new DebugButtonsBinding((LinearLayout) rootView, cancelButton, saveButton);
    }
    // getResourceName gives the full package:type/entry name of the ID, so the message points at
    // the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
