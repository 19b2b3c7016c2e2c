/*
 * Binds the premium program screen, a CoordinatorLayout root, into one object. Its fields cover
 * the promo code entry, the user's own promo panel, the bonuses list, the toolbar and a nested
 * LoaderBinding. inflate builds the layout and hands the root to bind. bind checks seventeen ids
 * in a fixed order, the app bar among them, and casts the root partway through. The first missing
 * id produces a NullPointerException that names it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.CustomProgressBar;
import com.priravik.tools.ui.ClearableEditTextLayout;
import views.ViewFinder;

public final class PremiumProgramBinding {
  private final CoordinatorLayout rootView;

  public final CustomProgressBar activatingProgress;

  public final RecyclerView bonusesList;

  /**
   * Holds the same object as rootView; it is the root cast to CoordinatorLayout inside bind, not a
   * separate child view.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final EditText code;

  public final MaterialButton codeActivate;

  public final LoaderBinding loader;

  public final TextView mypromoCode;

  public final NestedScrollView mypromoContent;

  public final TextView mypromoInfo;

  public final TextView mypromoLabel;

  public final LinearLayout mypromoPanel;

  public final MaterialButton mypromoShare;

  public final LinearLayout promoContent;

  public final ClearableEditTextLayout tlCode;

  public final Toolbar toolBar;

  public final View toolbarShadow;

  public final TextView tvAuthTitle;

  /**
   * The order here follows bind's lookups, and several parameters share a type: five TextViews,
   * two MaterialButtons and two LinearLayouts. Reordering the arguments would compile but would
   * attach views to the wrong fields.
   */
  private PremiumProgramBinding(CoordinatorLayout rootView,
      CustomProgressBar activatingProgress, AppBarLayout appbar,
      RecyclerView bonusesList, CoordinatorLayout coordinatorLayout,
      EditText code, MaterialButton codeActivate, LoaderBinding loader,
      TextView mypromoCode, NestedScrollView mypromoContent,
      TextView mypromoInfo, TextView mypromoLabel,
      LinearLayout mypromoPanel, MaterialButton mypromoShare,
      LinearLayout promoContent, ClearableEditTextLayout tlCode,
      Toolbar toolBar, View toolbarShadow, TextView tvAuthTitle) {
    this.rootView = rootView;
    this.activatingProgress = activatingProgress;
    this.bonusesList = bonusesList;
    this.coordinatorLayout = coordinatorLayout;
    this.code = code;
    this.codeActivate = codeActivate;
    this.loader = loader;
    this.mypromoCode = mypromoCode;
    this.mypromoContent = mypromoContent;
    this.mypromoInfo = mypromoInfo;
    this.mypromoLabel = mypromoLabel;
    this.mypromoPanel = mypromoPanel;
    this.mypromoShare = mypromoShare;
    this.promoContent = promoContent;
    this.tlCode = tlCode;
    this.toolBar = toolBar;
    this.toolbarShadow = toolbarShadow;
    this.tvAuthTitle = tvAuthTitle;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static PremiumProgramBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only lends layout params; the addView below attaches the root
    // and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_premium_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PremiumProgramBinding bind(View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Lookups run in this order and stop at the first miss. If code and tool_bar are both absent,
    // only code is reported.
    missingId: {
      id = R.id.activating_progress;
      CustomProgressBar activatingProgress = ViewFinder.findRequiredView(rootView, id);
      if (activatingProgress == null) {
        break missingId;
      }

      // The app bar must be found for bind to return, just like the views that are exposed as
      // fields.
      id = R.id.appbar;
      AppBarLayout appbar = ViewFinder.findRequiredView(rootView, id);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.bonuses_list;
      RecyclerView bonusesList = ViewFinder.findRequiredView(rootView, id);
      if (bonusesList == null) {
        break missingId;
      }

      // Casting here means a root that is not a CoordinatorLayout fails with ClassCastException
      // before the code lookup and every check after it.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.code;
      EditText code = ViewFinder.findRequiredView(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.code_activate;
      MaterialButton codeActivate = ViewFinder.findRequiredView(rootView, id);
      if (codeActivate == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewFinder.findRequiredView(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader view is bound as a nested LoaderBinding before the mypromo views are checked.
      LoaderBinding binding_loader = LoaderBinding.bind(loader);

      id = R.id.mypromo_code;
      TextView mypromoCode = ViewFinder.findRequiredView(rootView, id);
      if (mypromoCode == null) {
        break missingId;
      }

      id = R.id.mypromo_content;
      NestedScrollView mypromoContent = ViewFinder.findRequiredView(rootView, id);
      if (mypromoContent == null) {
        break missingId;
      }

      id = R.id.mypromo_info;
      TextView mypromoInfo = ViewFinder.findRequiredView(rootView, id);
      if (mypromoInfo == null) {
        break missingId;
      }

      id = R.id.mypromo_label;
      TextView mypromoLabel = ViewFinder.findRequiredView(rootView, id);
      if (mypromoLabel == null) {
        break missingId;
      }

      id = R.id.mypromo_panel;
      LinearLayout mypromoPanel = ViewFinder.findRequiredView(rootView, id);
      if (mypromoPanel == null) {
        break missingId;
      }

      id = R.id.mypromo_share;
      MaterialButton mypromoShare = ViewFinder.findRequiredView(rootView, id);
      if (mypromoShare == null) {
        break missingId;
      }

      id = R.id.promo_content;
      LinearLayout promoContent = ViewFinder.findRequiredView(rootView, id);
      if (promoContent == null) {
        break missingId;
      }

      // Ids mix naming styles: tlCode and tvAuthTitle are camel case, while most others use
      // underscores. Use each exactly as written when adding lookups.
      id = R.id.tlCode;
      ClearableEditTextLayout tlCode = ViewFinder.findRequiredView(rootView, id);
      if (tlCode == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      Toolbar toolBar = ViewFinder.findRequiredView(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.toolbar_shadow;
      View toolbarShadow = ViewFinder.findRequiredView(rootView, id);
      if (toolbarShadow == null) {
        break missingId;
      }

      id = R.id.tvAuthTitle;
      TextView tvAuthTitle = ViewFinder.findRequiredView(rootView, id);
      if (tvAuthTitle == null) {
        break missingId;
      }

      // The root is cast again here for rootView; it is the same object already stored as
      // coordinatorLayout.
      return new PremiumProgramBinding((CoordinatorLayout) rootView, activatingProgress, appbar,
          bonusesList, coordinatorLayout, code, codeActivate, binding_loader, mypromoCode,
          mypromoContent, mypromoInfo, mypromoLabel, mypromoPanel, mypromoShare, promoContent,
          tlCode, toolBar, toolbarShadow, tvAuthTitle);
    }
    // For example, if only toolbar_shadow is absent, the message ends in id/toolbar_shadow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
