/*
 * Inflates or wraps the activity_bind_ride layout, whose only required child is an included
 * toolbar exposed as its own ToolbarIncludeBinding. Inflation follows the inflate-then-bind path,
 * and bind casts the root to LinearLayout once the toolbar is found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priravik.base.R;

import views.ViewFinder;

/**
 * Binding class for view [R.layout.activity_bind_ride]
 */
public final class ActivityBindRideBinding {
  private final LinearLayout rootView;

  public final ToolbarIncludeBinding toolbar;

  private ActivityBindRideBinding(LinearLayout rootView,
      ToolbarIncludeBinding toolbar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  /**
   * Named getRoot here, unlike the getRootView accessor on the other bindings in this package, so
   * callers must use this name for this class.
   */
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityBindRideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityBindRideBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root that bind casts;
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_bind_ride, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityBindRideBinding bind(View rootView) {
    // Breaking out of the block reports the ID of the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      View toolbar = ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested binding is built from the toolbar view found here; any exception from
      // ToolbarIncludeBinding.bind propagates out of this call rather than going through
      // missingId.
      ToolbarIncludeBinding toolbar$1 = ToolbarIncludeBinding.bind(toolbar);

      return new ActivityBindRideBinding((LinearLayout) rootView, toolbar$1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
