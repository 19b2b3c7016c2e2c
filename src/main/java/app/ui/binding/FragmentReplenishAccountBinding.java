/*
 * Binds the account replenish fragment layout. inflate builds the tree from
 * R.layout.fragment_replenish_account, and bind resolves its description text, done button, panel
 * and sum field in that order. bind throws a NullPointerException naming the first id it cannot
 * find, so a returned binding always holds all four views.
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
import com.priravik.priravik.ui.widgets.CurrencyEditText;

public final class FragmentReplenishAccountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView replenishDescription;

  @NonNull
  public final MaterialButton replenishDoneButton;

  @NonNull
  public final LinearLayout replenishPanel;

  /**
   * Typed as the project's CurrencyEditText, so the view under replenish_sum in the layout must be
   * that widget. A plain EditText there would fail the assignment in bind with ClassCastException.
   */
  @NonNull
  public final CurrencyEditText replenishSum;

  private FragmentReplenishAccountBinding(@NonNull LinearLayout rootView,
      @NonNull TextView replenishDescription, @NonNull MaterialButton replenishDoneButton,
      @NonNull LinearLayout replenishPanel, @NonNull CurrencyEditText replenishSum) {
    this.rootView = rootView;
    this.replenishDescription = replenishDescription;
    this.replenishDoneButton = replenishDoneButton;
    this.replenishPanel = replenishPanel;
    this.replenishSum = replenishSum;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReplenishAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating with attach false, so bind receives the inflated
    // root and not the parent. The parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_replenish_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReplenishAccountBinding bind(@NonNull View rootView) {
    int id;
    // For example, if replenish_description and replenish_done resolve but replenish_panel does
    // not, id is R.id.replenish_panel at the break, and replenish_sum is never searched.
    missingId: {
      id = R.id.replenish_description;
      TextView replenishDescription = ViewBindings.findChildViewById(rootView, id);
      if (replenishDescription == null) {
        break missingId;
      }

      id = R.id.replenish_done;
      MaterialButton replenishDoneButton = ViewBindings.findChildViewById(rootView, id);
      if (replenishDoneButton == null) {
        break missingId;
      }

      id = R.id.replenish_panel;
      LinearLayout replenishPanel = ViewBindings.findChildViewById(rootView, id);
      if (replenishPanel == null) {
        break missingId;
      }

      id = R.id.replenish_sum;
      CurrencyEditText replenishSum = ViewBindings.findChildViewById(rootView, id);
      if (replenishSum == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed; otherwise a ClassCastException
      // replaces the binding.
      return new FragmentReplenishAccountBinding((LinearLayout) rootView, replenishDescription,
          replenishDoneButton, replenishPanel, replenishSum);
    }
    // The numeric id is converted to its resource name so the exception text identifies which
    // layout entry is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
