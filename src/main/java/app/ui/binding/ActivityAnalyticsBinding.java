/*
 * Inflates or wraps the analytics screen layout and exposes its views as final fields, all
 * resolved once by bind. Both inflate overloads inflate without attaching, optionally add the
 * result to the parent, then hand the root to bind. bind looks up each required child by ID in a
 * fixed order and throws naming the first one it cannot find. The root must be a FrameLayout; it
 * is kept both as rootView and as mainContainer, so those two fields refer to one object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import views.ViewFinder;
import com.priravik.base.R;

/**
 * Binding class for view [R.layout.activity_analytics]
 */
public final class ActivityAnalyticsBinding {
  private final FrameLayout rootView;

  public final TextView content;

  public final FrameLayout footer;

  public final FrameLayout header;

  public final FrameLayout mainContainer;

  public final ScrollView scrollView;

  private ActivityAnalyticsBinding(FrameLayout rootView, TextView content,
      FrameLayout footer, FrameLayout header,
      FrameLayout mainContainer, ScrollView scrollView) {
    this.rootView = rootView;
    this.content = content;
    this.footer = footer;
    this.header = header;
    this.mainContainer = mainContainer;
    this.scrollView = scrollView;
  }

  public FrameLayout getRootView() {
    return rootView;
  }

  /**
   * Convenience for the no-parent case; with a null parent the root element's layout params are
   * not applied by LayoutInflater.
   */
  public static ActivityAnalyticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityAnalyticsBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root for bind to cast, not the
    // parent; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_analytics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Worked case: if content and footer resolve but header does not, id still holds R.id.header
   * when the break lands, so the exception names header and scrollView is never looked up.
   */
  public static ActivityAnalyticsBinding bind(View rootView) {
    // Breaking out of the block reports the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewFinder.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.footer;
      FrameLayout footer = ViewFinder.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      FrameLayout header = ViewFinder.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast runs only after the three lookups above succeed, so a root that is not a
      // FrameLayout raises ClassCastException here rather than the missing-view exception.
      FrameLayout mainContainer = (FrameLayout) rootView;

      id = R.id.scrollView;
      ScrollView scrollView = ViewFinder.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new ActivityAnalyticsBinding((FrameLayout) rootView, content, footer, header,
          mainContainer, scrollView);
    }
    // getResourceName turns the failed int ID into its package:type/entry name for the message;
    // bind either returns a complete binding or throws, never null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
