/*
 * Binds a small layout whose FrameLayout root holds a single MaterialButton at country_spinner;
 * inflate loads the spinner layout and bind checks for that one button, throwing with its resource
 * name if it is absent.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;

import views.ViewFinder;

public final class CountrySpinnerBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton countrySpinner;

  private CountrySpinnerBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton countrySpinner) {
    this.rootView = rootView;
    this.countrySpinner = countrySpinner;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument overload exists here, so callers must give the parent and say whether
   * to attach.
   */
  @NonNull
  public static CountrySpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.priravik_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CountrySpinnerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.country_spinner;
      MaterialButton countrySpinner = ViewFinder.find(rootView, id);
      if (countrySpinner == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after the button is found.
      return new CountrySpinnerBinding((FrameLayout) rootView, countrySpinner);
    }
    // Reached only through the break, when the button lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
