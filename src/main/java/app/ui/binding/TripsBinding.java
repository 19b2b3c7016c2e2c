/*
 * Inflates or binds the trips screen, rooted in a ConstraintLayout that also serves as the content
 * layout. bind resolves three included layouts (empty state, shimmer placeholder, unauthorized
 * state) into their own nested bindings. It also resolves the trips list and the swipe-refresh
 * container, checking them in a fixed order and stopping at the first absent one. The root is cast
 * before any lookup, so a wrong root type fails first.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.RecyclerViewEmptySupport;

public final class TripsBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the very root object, not a separate child, so contentLayout and getRoot() return
     * the same view.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * A nested binding built from the include with id empty_layout; its inner views are reached
     * through it.
     */
    @NonNull
    public final EmptyLayoutBinding emptyLayout;

    /**
     * Built from the include with id shimmer_empty, whose root must be a ShimmerPriravikLayout for
     * ShimmerBinding.bind to succeed.
     */
    @NonNull
    public final ShimmerBinding shimmerLayout;

    /**
     * trips must be a RecyclerViewEmptySupport; the typed lookup stores it as that type.
     */
    @NonNull
    public final RecyclerViewEmptySupport tripsList;

    @NonNull
    public final SwipeRefreshLayout tripsRefresh;

    /**
     * A nested binding built from the include with id unauthorized.
     */
    @NonNull
    public final UnauthorizedBinding unauthorizedLayout;

    private TripsBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout contentLayout, @NonNull EmptyLayoutBinding emptyLayout,
            @NonNull ShimmerBinding shimmerLayout,
            @NonNull RecyclerViewEmptySupport tripsList,
            @NonNull SwipeRefreshLayout tripsRefresh,
            @NonNull UnauthorizedBinding unauthorizedLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.emptyLayout = emptyLayout;
        this.shimmerLayout = shimmerLayout;
        this.tripsList = tripsList;
        this.tripsRefresh = tripsRefresh;
        this.unauthorizedLayout = unauthorizedLayout;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TripsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root gets layout params from parent without being attached; addView below attaches
        // it when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_trips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TripsBinding bind(@NonNull View rootView) {
        // The root is cast before any lookup, so a non-ConstraintLayout root throws
        // ClassCastException before a missing-view error could arise. The same cast value later
        // fills both the root and contentLayout.
        ConstraintLayout contentLayout = (ConstraintLayout) rootView;

        int id;
        // Breaking out leaves id at the first missing view.
        missingId: {
            id = R.id.empty_layout;
            View emptyLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyLayout == null) {
                break missingId;
            }

            // Each include is wrapped immediately after it is found, so a failure inside a nested
            // bind happens before the next id is checked.
            EmptyLayoutBinding bindingEmptyLayout = EmptyLayoutBinding.bind(emptyLayout);

            id = R.id.shimmer_empty;
            View shimmerLayout = ViewBindings.findChildViewById(rootView, id);
            if (shimmerLayout == null) {
                break missingId;
            }

            // ShimmerBinding.bind casts this view to ShimmerPriravikLayout and requires
            // shimmer_items_container inside it.
            ShimmerBinding bindingShimmerLayout = ShimmerBinding.bind(shimmerLayout);

            // trips is searched for from the outer root, so it is found wherever it sits below it,
            // including inside trips_refresh.
            id = R.id.trips;
            RecyclerViewEmptySupport tripsList = ViewBindings.findChildViewById(rootView, id);
            if (tripsList == null) {
                break missingId;
            }

            id = R.id.trips_refresh;
            SwipeRefreshLayout tripsRefresh = ViewBindings.findChildViewById(rootView, id);
            if (tripsRefresh == null) {
                break missingId;
            }

            id = R.id.unauthorized;
            View unauthorized = ViewBindings.findChildViewById(rootView, id);
            if (unauthorized == null) {
                break missingId;
            }

            // unauthorized is the last required id, so its binding is built only when every
            // earlier view was found.
            UnauthorizedBinding bindingUnauthorizedLayout = UnauthorizedBinding.bind(unauthorized);

            // The root is passed twice, as the root and as contentLayout, which is why both fields
            // hold the same object.
            return new TripsBinding(contentLayout, contentLayout, bindingEmptyLayout,
                bindingShimmerLayout, tripsList, tripsRefresh, bindingUnauthorizedLayout);
        }
        // For example, a root with empty_layout but no shimmer_empty yields a message naming
        // shimmer_empty, without trips ever being checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
