/*
 * Binds the payment-history layout: a history list of a custom RecyclerView type plus an included
 * empty-state layout. inflate inflates the layout and passes its root to bind. bind finds and
 * binds the empty layout first, then finds the list, and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.RecyclerViewEmptySupport;
import views.ViewFinder;

public final class PaymentHistoryBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Binding for the included empty-state layout, built by EmptyLayoutBinding.bind from the view
   * under empty_layout.
   */
  @NonNull
  public final EmptyLayoutBinding emptyLayout;

  @NonNull
  public final RecyclerViewEmptySupport historyList;

  private PaymentHistoryBinding(@NonNull FrameLayout rootView,
      @NonNull EmptyLayoutBinding emptyLayout,
      @NonNull RecyclerViewEmptySupport historyList) {
    this.rootView = rootView;
    this.emptyLayout = emptyLayout;
    this.historyList = historyList;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. A given parent only supplies layout params, and
    // attaching happens below when requested.
    View root = inflater.inflate(R.layout.fragment_payment_history, parent, false);
    // parent must be non-null when this is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out to the throw below, with id still set to the view that was not
    // found.
    missingId: {
      id = R.id.empty_layout;
      View emptyLayout = ViewFinder.findChildViewById(rootView, id);
      if (emptyLayout == null) {
        break missingId;
      }
      // Binding the empty layout before the history list is looked up means any failure from
      // EmptyLayoutBinding.bind comes first.
      EmptyLayoutBinding binding_emptyLayout = EmptyLayoutBinding.bind(emptyLayout);

      id = R.id.history_list;
      RecyclerViewEmptySupport historyList =
          (RecyclerViewEmptySupport) ViewFinder.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so the layout's top view must be that type.
      return new PaymentHistoryBinding((FrameLayout) rootView, binding_emptyLayout, historyList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
