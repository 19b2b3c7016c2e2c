/*
 * Holds typed references to the views of the activity_addoredit_template layout so callers can
 * reach them without their own lookups. inflate builds the view tree from that layout unattached,
 * optionally adds it to a parent, then hands the root to bind. bind looks up each required id
 * under the root, wraps four of the found views in nested binding objects, and passes everything
 * to the private constructor, which only stores it. The fields are final, so an instance keeps the
 * same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;
import com.priravik.priravik.feature.options.OptionsListView;
import com.priravik.priravik.ui.widgets.RecyclerViewLoadingSupport;
import com.priravik.priravik.ui.widgets.TextAccentButton;

import views.ViewFinder;

public final class ActivityAddOrEditTemplateBinding {
  /**
   * Root of the bound tree; bind casts the view it receives to FrameLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Nested binding built from the view with id action_panel_v2, not from an id matching this
   * field's name.
   */
  @NonNull
  public final AdditionalOptionsBinding actionPanel;

  @NonNull
  public final ScrollView addOrEditContent;

  @NonNull
  public final TextAccentButton bSave;

  @NonNull
  public final CoordinatorLayout clContentLayout;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final RecyclerView listCircle;

  @NonNull
  public final RecyclerView listRoute;

  /**
   * loader, shimmerEmpty and toolbar are also nested bindings, so they expose the child views of
   * those ids rather than the views themselves.
   */
  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final OptionsListView mainOptionsPanel;

  @NonNull
  public final EditText nameRide;

  @NonNull
  public final RecyclerViewLoadingSupport rvCategories;

  @NonNull
  public final ShimmerBinding shimmerEmpty;

  @NonNull
  public final ToolbarIncludeBinding toolbar;

  /**
   * Kept as a plain View, so a caller needing a specific widget type must cast it.
   */
  @NonNull
  public final View underline;

  /**
   * Only stores references; bind, its sole caller, has already rejected every null before calling.
   */
  private ActivityAddOrEditTemplateBinding(@NonNull FrameLayout rootView,
      @NonNull AdditionalOptionsBinding actionPanel, @NonNull ScrollView addOrEditContent,
      @NonNull TextAccentButton bSave, @NonNull CoordinatorLayout clContentLayout,
      @NonNull FrameLayout content, @NonNull RecyclerView listCircle,
      @NonNull RecyclerView listRoute, @NonNull ProgressBarBinding loader,
      @NonNull OptionsListView mainOptionsPanel, @NonNull EditText nameRide,
      @NonNull RecyclerViewLoadingSupport rvCategories, @NonNull ShimmerBinding shimmerEmpty,
      @NonNull ToolbarIncludeBinding toolbar, @NonNull View underline) {
    this.rootView = rootView;
    this.actionPanel = actionPanel;
    this.addOrEditContent = addOrEditContent;
    this.bSave = bSave;
    this.clContentLayout = clContentLayout;
    this.content = content;
    this.listCircle = listCircle;
    this.listRoute = listRoute;
    this.loader = loader;
    this.mainOptionsPanel = mainOptionsPanel;
    this.nameRide = nameRide;
    this.rvCategories = rvCategories;
    this.shimmerEmpty = shimmerEmpty;
    this.toolbar = toolbar;
    this.underline = underline;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddOrEditTemplateBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddOrEditTemplateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so inflate returns the layout's own root instead of the
    // parent; the parent is added to by hand just below.
    View root = inflater.inflate(R.layout.activity_addoredit_template, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here, before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddOrEditTemplateBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below, skipping the
    // return, and id still holds the id of that lookup. The order of the steps decides which id is
    // reported: if both bSave and toolbar are absent, the message names bSave because it is
    // checked first.
    missingId: {
      id = R.id.action_panel_v2;
      View actionPanel = ViewFinder.findRequiredView(rootView, id);
      if (actionPanel == null) {
        break missingId;
      }
      // Built only after the null check, so a null view is never passed to the nested bind.
      AdditionalOptionsBinding binding_actionPanel = AdditionalOptionsBinding.bind(actionPanel);

      id = R.id.add_or_edit_content;
      // The cast runs before the null check, so a view found under this id but of another type
      // throws ClassCastException rather than the missing-view error.
      ScrollView addOrEditContent = (ScrollView) ViewFinder.findRequiredView(rootView, id);
      if (addOrEditContent == null) {
        break missingId;
      }

      id = R.id.bSave;
      TextAccentButton bSave = (TextAccentButton) ViewFinder.findRequiredView(rootView, id);
      if (bSave == null) {
        break missingId;
      }

      id = R.id.clContentLayout;
      CoordinatorLayout clContentLayout = (CoordinatorLayout) ViewFinder.findRequiredView(rootView, id);
      if (clContentLayout == null) {
        break missingId;
      }

      // The content frame must exist for bind to succeed.

      id = R.id.content;
      FrameLayout content = (FrameLayout) ViewFinder.findRequiredView(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.list_circle;
      RecyclerView listCircle = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
      if (listCircle == null) {
        break missingId;
      }

      id = R.id.list_route;
      RecyclerView listRoute = (RecyclerView) ViewFinder.findRequiredView(rootView, id);
      if (listRoute == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewFinder.findRequiredView(rootView, id);
      if (loader == null) {
        break missingId;
      }
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.main_options_panel;
      OptionsListView mainOptionsPanel = (OptionsListView) ViewFinder.findRequiredView(rootView, id);
      if (mainOptionsPanel == null) {
        break missingId;
      }

      id = R.id.name_ride;
      EditText nameRide = (EditText) ViewFinder.findRequiredView(rootView, id);
      if (nameRide == null) {
        break missingId;
      }

      id = R.id.rvCategories;
      RecyclerViewLoadingSupport rvCategories = (RecyclerViewLoadingSupport) ViewFinder.findRequiredView(rootView, id);
      if (rvCategories == null) {
        break missingId;
      }

      id = R.id.shimmer_empty;
      View shimmerEmpty = ViewFinder.findRequiredView(rootView, id);
      if (shimmerEmpty == null) {
        break missingId;
      }
      ShimmerBinding binding_shimmerEmpty = ShimmerBinding.bind(shimmerEmpty);

      id = R.id.toolbar;
      View toolbar = ViewFinder.findRequiredView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarIncludeBinding binding_toolbar = ToolbarIncludeBinding.bind(toolbar);

      id = R.id.underline;
      View underline = ViewFinder.findRequiredView(rootView, id);
      if (underline == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after every lookup succeeded, so a wrong root type
      // surfaces as ClassCastException, not as a missing id.
      return new ActivityAddOrEditTemplateBinding((FrameLayout) rootView, binding_actionPanel,
          addOrEditContent, bSave, clContentLayout, content, listCircle, listRoute, binding_loader,
          mainOptionsPanel, nameRide, rvCategories, binding_shimmerEmpty, binding_toolbar,
          underline);
    }
    // getResourceName gives the full name in the form package:id/entry, so an absent underline
    // view is reported with a name ending in id/underline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
