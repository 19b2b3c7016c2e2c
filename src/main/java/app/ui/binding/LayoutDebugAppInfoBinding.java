/*
 * Holds typed references to the views of the layout_debug_app_info layout: two TextInputEditText
 * fields, two SwitchCompat switches and a nested DialogButtonsBinding. inflate inflates the layout
 * unattached, optionally adds it to the given parent, and hands the root to bind. bind looks up
 * seven ids in order, takes the root itself as llRoot, and passes the results to the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.base.R;

import views.ViewFinder;

public final class LayoutDebugAppInfoBinding {
  /**
   * The root must be a LinearLayout; bind casts it once and passes that same object as both this
   * value and the llRoot argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etVersionCode;

  @NonNull
  public final TextInputEditText etVersionName;

  /**
   * Nested binding built by DialogButtonsBinding.bind from the view with id lDebugButtons,
   * exposing that view's children.
   */
  @NonNull
  public final DialogButtonsBinding lDebugButtons;

  @NonNull
  public final SwitchCompat scChangeVersionCode;

  @NonNull
  public final SwitchCompat scChangeVersionName;

  /**
   * Only stores references; bind, its sole caller, has already rejected every null.
   */
  private LayoutDebugAppInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etVersionCode, @NonNull TextInputEditText etVersionName,
      @NonNull DialogButtonsBinding lDebugButtons, @NonNull LinearLayout llRoot,
      @NonNull SwitchCompat scChangeVersionCode, @NonNull SwitchCompat scChangeVersionName,
      @NonNull TextInputLayout tilVersionCode, @NonNull TextInputLayout tilVersionName) {
    this.rootView = rootView;
    this.etVersionCode = etVersionCode;
    this.etVersionName = etVersionName;
    this.lDebugButtons = lDebugButtons;
    this.scChangeVersionCode = scChangeVersionCode;
    this.scChangeVersionName = scChangeVersionName;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout's own root; when attachToParent is true
    // the parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.layout_debug_app_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugAppInfoBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks to the throw with id set to that lookup. The ids tilVersionCode and
    // tilVersionName must exist too, though no field exposes them. With both etVersionName and
    // tilVersionName absent, etVersionName is reported because it comes first.
    missingId: {
      id = R.id.etVersionCode;
      TextInputEditText etVersionCode = (TextInputEditText) ViewFinder.findRequiredView(rootView, id);
      if (etVersionCode == null) {
        break missingId;
      }

      id = R.id.etVersionName;
      TextInputEditText etVersionName = (TextInputEditText) ViewFinder.findRequiredView(rootView, id);
      if (etVersionName == null) {
        break missingId;
      }

      id = R.id.lDebugButtons;
      View lDebugButtons = ViewFinder.findRequiredView(rootView, id);
      if (lDebugButtons == null) {
        break missingId;
      }
      DialogButtonsBinding binding_lDebugButtons = DialogButtonsBinding.bind(lDebugButtons);

      // Taken from the root rather than by id, so it cannot trigger the missing-view error; a root
      // of another type throws ClassCastException here, after the first three lookups.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.scChangeVersionCode;
      SwitchCompat scChangeVersionCode = (SwitchCompat) ViewFinder.findRequiredView(rootView, id);
      if (scChangeVersionCode == null) {
        break missingId;
      }

      id = R.id.scChangeVersionName;
      SwitchCompat scChangeVersionName = (SwitchCompat) ViewFinder.findRequiredView(rootView, id);
      if (scChangeVersionName == null) {
        break missingId;
      }

      id = R.id.tilVersionCode;
      TextInputLayout tilVersionCode = (TextInputLayout) ViewFinder.findRequiredView(rootView, id);
      if (tilVersionCode == null) {
        break missingId;
      }

      id = R.id.tilVersionName;
      TextInputLayout tilVersionName = (TextInputLayout) ViewFinder.findRequiredView(rootView, id);
      if (tilVersionName == null) {
        break missingId;
      }

      // llRoot appears twice because it fills both the rootView and the llRoot parameters.
      return new LayoutDebugAppInfoBinding(llRoot, etVersionCode, etVersionName,
          binding_lDebugButtons, llRoot, scChangeVersionCode, scChangeVersionName, tilVersionCode,
          tilVersionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
