/*
 * Binds the CPF screen into one object with fields for its two buttons, two edit texts, titles,
 * toolbar, toolbar shadow and a nested LoaderBinding. The one-argument inflate delegates to the
 * three-argument inflate, which inflates the layout and hands the root to bind. bind looks up
 * eleven ids one after another, the two text-input layouts among them, so all eleven must exist
 * for it to return. On the first id it cannot find, bind throws a NullPointerException naming that
 * id. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.priravik.base.R;
import views.ViewFinder;

public final class CpfActivityBinding {
  private final ConstraintLayout rootView;

  public final MaterialButton bConfirm;

  public final MaterialButton bSkip;

  public final EditText etCpf;

  public final EditText etDate;

  public final LoaderBinding loader;

  public final TextView tvCpfDescription;

  public final TextView tvCpfTitle;

  public final Toolbar vToolbar;

  public final View vToolbarShadow;

  private CpfActivityBinding(ConstraintLayout rootView,
      MaterialButton bConfirm, MaterialButton bSkip, EditText etCpf,
      EditText etDate, LoaderBinding loader,
      TextInputLayout tilCpf, TextInputLayout tilDate,
      TextView tvCpfDescription, TextView tvCpfTitle, Toolbar vToolbar,
      View vToolbarShadow) {
    this.rootView = rootView;
    this.bConfirm = bConfirm;
    this.bSkip = bSkip;
    this.etCpf = etCpf;
    this.etDate = etDate;
    this.loader = loader;
    this.tvCpfDescription = tvCpfDescription;
    this.tvCpfTitle = tvCpfTitle;
    this.vToolbar = vToolbar;
    this.vToolbarShadow = vToolbarShadow;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a null parent with false means the root is never attached and receives no layout
   * params from a parent, so addView is never reached.
   */
  public static CpfActivityBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CpfActivityBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only lends layout params; attaching happens explicitly below
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_cpf, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CpfActivityBinding bind(View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Lookups run in this fixed order and stop at the first miss, so only one id is ever reported.
    // With both etDate and vToolbar absent, the message names etDate.
    missingId: {
      id = R.id.bConfirm;
      MaterialButton bConfirm = ViewFinder.findRequiredView(rootView, id);
      if (bConfirm == null) {
        break missingId;
      }

      id = R.id.bSkip;
      MaterialButton bSkip = ViewFinder.findRequiredView(rootView, id);
      if (bSkip == null) {
        break missingId;
      }

      id = R.id.etCpf;
      EditText etCpf = ViewFinder.findRequiredView(rootView, id);
      if (etCpf == null) {
        break missingId;
      }

      id = R.id.etDate;
      EditText etDate = ViewFinder.findRequiredView(rootView, id);
      if (etDate == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewFinder.findRequiredView(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The found loader view goes through LoaderBinding.bind before tilCpf is looked up. The
      // loader field holds that nested binding rather than the raw view.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      // tilCpf and tilDate are required like every other id here; bind fails if either is absent.
      id = R.id.tilCpf;
      TextInputLayout tilCpf = ViewFinder.findRequiredView(rootView, id);
      if (tilCpf == null) {
        break missingId;
      }

      id = R.id.tilDate;
      TextInputLayout tilDate = ViewFinder.findRequiredView(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.tvCpfDescription;
      TextView tvCpfDescription = ViewFinder.findRequiredView(rootView, id);
      if (tvCpfDescription == null) {
        break missingId;
      }

      id = R.id.tvCpfTitle;
      TextView tvCpfTitle = ViewFinder.findRequiredView(rootView, id);
      if (tvCpfTitle == null) {
        break missingId;
      }

      id = R.id.vToolbar;
      Toolbar vToolbar = ViewFinder.findRequiredView(rootView, id);
      if (vToolbar == null) {
        break missingId;
      }

      id = R.id.vToolbarShadow;
      View vToolbarShadow = ViewFinder.findRequiredView(rootView, id);
      if (vToolbarShadow == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even after all eleven
      // lookups have succeeded.
      return new CpfActivityBinding((ConstraintLayout) rootView, bConfirm, bSkip, etCpf, etDate,
          binding_loader, tilCpf, tilDate, tvCpfDescription, tvCpfTitle, vToolbar, vToolbarShadow
          );
    }
    // The message carries the full package:type/entry resource name of whichever lookup failed
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
