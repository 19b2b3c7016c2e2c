/*
 * Binds the emergency phones fragment layout, rooted at a ConstraintLayout, to a description text,
 * a phones RecyclerView and an included loader. inflate creates the root and defers to bind. bind
 * requires all three ids and wraps the loader through ProgressBarBinding, so the holder exposes
 * that wrapper instead of a raw view.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;

import views.ViewFinder;

public final class FragmentEmergencyPhonesBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emergencyDescription;

  @NonNull
  public final RecyclerView emergencyPhones;

  @NonNull
  public final ProgressBarBinding loader;

  private FragmentEmergencyPhonesBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emergencyDescription, @NonNull RecyclerView emergencyPhones,
      @NonNull ProgressBarBinding loader) {
    this.rootView = rootView;
    this.emergencyDescription = emergencyDescription;
    this.emergencyPhones = emergencyPhones;
    this.loader = loader;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmergencyPhonesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_emergency_phones, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmergencyPhonesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emergency_description;
      TextView emergencyDescription = ViewFinder.find(rootView, id);
      if (emergencyDescription == null) {
        break missingId;
      }

      id = R.id.emergency_phones;
      RecyclerView emergencyPhones = ViewFinder.find(rootView, id);
      if (emergencyPhones == null) {
        break missingId;
      }

      id = R.id.loader;
      // Looked up as a plain View because only the include's root is needed here;
      // ProgressBarBinding.bind turns it into the typed wrapper.
      View loader = ViewFinder.find(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      // The cast to ConstraintLayout comes after the three lookups; a root of another type throws
      // ClassCastException.
      return new FragmentEmergencyPhonesBinding((ConstraintLayout) rootView, emergencyDescription,
          emergencyPhones, binding_loader);
    }
    // Example: a missing emergency_phones list leaves id at R.id.emergency_phones, and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
