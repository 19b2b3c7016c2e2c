/*
 * Binds an existing order picker view into fields for its order button, price picker and title.
 * Unlike the inflating bindings, it has no inflate and no getRoot, so callers keep their own
 * reference to the root. bind checks three ids in order and throws a NullPointerException naming
 * the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TextAccentButton;
import com.priravik.priravik.ui.widgets.number_picker.NumberPicker;
import views.ViewFinder;

public final class OrderPickerBinding {
  public final TextAccentButton bOrder;

  public final NumberPicker numberPickerPrice;

  public final TextView title;

  private OrderPickerBinding(ConstraintLayout rootView,
      TextAccentButton bOrder, NumberPicker numberPickerPrice,
      TextView title) {
    this.bOrder = bOrder;
    this.numberPickerPrice = numberPickerPrice;
    this.title = title;
  }

  public static OrderPickerBinding bind(View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    missingId: {
      id = R.id.bOrder;
      TextAccentButton bOrder = ViewFinder.findRequiredView(rootView, id);
      if (bOrder == null) {
        break missingId;
      }

      // The id is number_picker_price, while the field is numberPickerPrice.
      id = R.id.number_picker_price;
      NumberPicker numberPickerPrice = ViewFinder.findRequiredView(rootView, id);
      if (numberPickerPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewFinder.findRequiredView(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after all
      // three lookups have succeeded.
      return new OrderPickerBinding((ConstraintLayout) rootView, bOrder, numberPickerPrice, title
          );
    }
    // For example, a root without the title view yields a message ending in id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
