/*
 * Holds typed references to the web view and the toolbar of the activity_tariff_description
 * layout. inflate inflates that layout unattached, optionally adds it to the given parent, and
 * delegates to bind, which finds both views under the root and stores them through the private
 * constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priravik.base.R;

import views.ViewFinder;

public final class ActivityTariffDescriptionBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the id tariff_description_content, not tariff_description.
   */
  @NonNull
  public final WebView tariffDescription;

  /**
   * Nested binding made by ToolbarIncludeBinding.bind from the view with id toolbar.
   */
  @NonNull
  public final ToolbarIncludeBinding toolbar;

  private ActivityTariffDescriptionBinding(@NonNull FrameLayout rootView,
      @NonNull WebView tariffDescription, @NonNull ToolbarIncludeBinding toolbar) {
    this.rootView = rootView;
    this.tariffDescription = tariffDescription;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTariffDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTariffDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand below so the returned view is the layout's own root, not the
    // parent; attachToParent true needs a non-null parent or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_tariff_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTariffDescriptionBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing is reported by its id.
    int id;
    // A failed lookup breaks to the throw with id set to that lookup; when both views are missing,
    // tariff_description_content is named because it is checked first.
    missingId: {
      id = R.id.tariff_description_content;
      WebView tariffDescription = (WebView) ViewFinder.findRequiredView(rootView, id);
      if (tariffDescription == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewFinder.findRequiredView(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarIncludeBinding binding_toolbar = ToolbarIncludeBinding.bind(toolbar);

      return new ActivityTariffDescriptionBinding((FrameLayout) rootView, tariffDescription,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
