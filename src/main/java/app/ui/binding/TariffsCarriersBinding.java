/*
 * Gives typed access to the tariffs and carriers screen: a FrameLayout root with two RecyclerViews
 * and an included toolbar held as its own binding. Both inflate overloads end in bind, which
 * checks the three ids in order and throws, naming the first one not found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.priravik.base.R;
import views.ViewFinder;

public final class TariffsCarriersBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView carriersList;

  @NonNull
  public final RecyclerView tariffsList;

  @NonNull
  public final ToolbarLogoBinding toolbar;

  private TariffsCarriersBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView carriersList, @NonNull RecyclerView tariffsList,
      @NonNull ToolbarLogoBinding toolbar) {
    this.rootView = rootView;
    this.carriersList = carriersList;
    this.tariffsList = tariffsList;
    this.toolbar = toolbar;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses a null parent, so the root is neither attached nor given layout params derived from a
   * parent.
   */
  @NonNull
  public static TariffsCarriersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TariffsCarriersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_tariffs_carriers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TariffsCarriersBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first missing view.
    int id;
    missingId: {
      id = R.id.list_carriers;
      RecyclerView carriersList = ViewFinder.findChildViewById(rootView, id);
      if (carriersList == null) {
        break missingId;
      }

      id = R.id.list_tariffs;
      RecyclerView tariffsList = ViewFinder.findChildViewById(rootView, id);
      if (tariffsList == null) {
        break missingId;
      }

      // The toolbar is found as a plain View and then wrapped, so the toolbar field is a
      // ToolbarLogoBinding rather than the view.
      id = R.id.toolbar;
      View toolbar = ViewFinder.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      ToolbarLogoBinding binding_toolbar = ToolbarLogoBinding.bind(toolbar);

      // The cast to FrameLayout throws ClassCastException when the root has another type.
      return new TariffsCarriersBinding((FrameLayout) rootView, carriersList, tariffsList,
          binding_toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
