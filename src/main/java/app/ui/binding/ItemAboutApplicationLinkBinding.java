/*
 * Binds a list item whose layout root is itself a TextView, exposing it both as the root and as
 * link.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priravik.base.R;

public final class ItemAboutApplicationLinkBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView link;

  private ItemAboutApplicationLinkBinding(@NonNull TextView rootView, @NonNull TextView link) {
    this.rootView = rootView;
    this.link = link;
  }

  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAboutApplicationLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only; addView attaches the view when asked.
    View root = inflater.inflate(R.layout.item_about_application_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAboutApplicationLinkBinding bind(@NonNull View rootView) {
    // bind has no child lookups, so apart from the TextView cast this null check is its only
    // failure.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // link and rootView end up as the same TextView instance.
    TextView link = (TextView) rootView;

    return new ItemAboutApplicationLinkBinding((TextView) rootView, link);
  }
}
