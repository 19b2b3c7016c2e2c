/*
 * Exposes the cancel and save buttons of a dialog-button row. bind requires both, checking bCancel
 * first, and throws a NullPointerException naming the first one that is missing. It also needs the
 * given view to be a LinearLayout because of the cast. The class has no inflate method or root
 * accessor, so it can only be bound to a view that has already been inflated.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;
import views.ViewFinder;

public final class DialogButtonsBinding {
  @NonNull
  public final MaterialButton bCancel;

  @NonNull
  public final MaterialButton bSave;

  /**
   * The root view is only accepted here and is not stored.
   */
  private DialogButtonsBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton bCancel,
      @NonNull MaterialButton bSave) {
    this.bCancel = bCancel;
    this.bSave = bSave;
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bCancel;
      MaterialButton bCancel = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (bCancel == null) {
        break missingId;
      }

      id = R.id.bSave;
      MaterialButton bSave = (MaterialButton) ViewFinder.findChildViewById(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      // Casting the root to LinearLayout means a row with another container type throws
      // ClassCastException.
      return new DialogButtonsBinding((LinearLayout) rootView, bCancel, bSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
