/*
 * Gives typed access to the views of the add-address screen layout. inflate builds the view tree
 * from activity_add_address, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each required child by id in a fixed order and wraps the included loader and toolbar in
 * their own binding types. A missing child stops the lookups and throws with the resource name of
 * the first id that was not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.TextAccentButton;

public final class ActivityAddAddressBinding {
  /**
   * The root view stays private and is handed out through getRoot; bind fills it by casting the
   * given root to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText addressNameInput;

  @NonNull
  public final TextAccentButton saveButton;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView circleList;

  @NonNull
  public final RecyclerView routeList;

  /**
   * Binding for the included loader layout, built from the view found under id loader.
   */
  @NonNull
  public final ProgressBarBinding loader;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final ToolbarIncludeBinding toolbar;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no field is ever null.
   */
  private ActivityAddAddressBinding(@NonNull FrameLayout rootView,
      @NonNull EditText addressNameInput, @NonNull TextAccentButton saveButton,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView circleList,
      @NonNull RecyclerView routeList, @NonNull ProgressBarBinding loader,
      @NonNull ScrollView scrollView, @NonNull ToolbarIncludeBinding toolbar) {
    this.rootView = rootView;
    this.addressNameInput = addressNameInput;
    this.saveButton = saveButton;
    this.contentLayout = contentLayout;
    this.circleList = circleList;
    this.routeList = routeList;
    this.loader = loader;
    this.scrollView = scrollView;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, and bind
    // needs that root.
    View root = inflater.inflate(R.layout.activity_add_address, parent, false);
    // attachToParent true needs a non-null parent, or addView fails with a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddAddressBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block, keeping its id for the error below.
    int id;
    missingId: {
      // If address_name is found but bSave is not, id still holds R.id.bSave at the break, so the
      // error message names the bSave resource.
      id = R.id.address_name;
      EditText addressNameInput = ViewBindings.findChildViewById(rootView, id);
      if (addressNameInput == null) {
        break missingId;
      }

      id = R.id.bSave;
      TextAccentButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.clContentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.list_circle;
      RecyclerView circleList = ViewBindings.findChildViewById(rootView, id);
      if (circleList == null) {
        break missingId;
      }

      id = R.id.list_route;
      RecyclerView routeList = ViewBindings.findChildViewById(rootView, id);
      if (routeList == null) {
        break missingId;
      }

      id = R.id.loader;
      View loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }
      // The loader is wrapped only after its view is found, so ProgressBarBinding.bind never
      // receives null.
      ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarIncludeBinding binding_toolbar = ToolbarIncludeBinding.bind(toolbar);

      return new ActivityAddAddressBinding((FrameLayout) rootView, addressNameInput, saveButton,
          contentLayout, circleList, routeList, binding_loader, scrollView, binding_toolbar);
    }
    // This is reached only by a break, and id holds the last id tried, which is the missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
