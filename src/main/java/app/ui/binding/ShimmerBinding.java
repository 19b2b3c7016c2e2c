package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.ShimmerPriravikLayout;

/**
 * Binding for a shimmer placeholder whose root is a ShimmerPriravikLayout. With no inflate method,
 * it only binds a view that is already inflated, such as an include.
 */
public final class ShimmerBinding {

    @NonNull
    private final ShimmerPriravikLayout rootView;

    @NonNull
    public final LinearLayout shimmerItemsContainer;

    private ShimmerBinding(@NonNull ShimmerPriravikLayout rootView,
            @NonNull LinearLayout shimmerItemsContainer) {
        this.rootView = rootView;
        this.shimmerItemsContainer = shimmerItemsContainer;
    }

    @NonNull
    public ShimmerPriravikLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShimmerBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the missing view.
        missingId: {
            id = R.id.shimmer_items_container;
            LinearLayout shimmerItemsContainer = ViewBindings.findChildViewById(rootView, id);
            if (shimmerItemsContainer == null) {
                break missingId;
            }

            // The cast requires that root type. shimmer_items_container is checked first, so its
            // absence is reported before a type mismatch.
            return new ShimmerBinding((ShimmerPriravikLayout) rootView, shimmerItemsContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
