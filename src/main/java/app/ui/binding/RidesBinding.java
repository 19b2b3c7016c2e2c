/*
 * Inflates or binds the rides list layout, whose root must be a LinearLayout holding a
 * RecyclerView with id trips. There is a single lookup, so the exception path can only ever report
 * that one id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

public final class RidesBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView tripsList;

    private RidesBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView tripsList) {
        this.rootView = rootView;
        this.tripsList = tripsList;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RidesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating against parent without attaching takes layout params from parent. addView then
        // attaches only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.rides_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RidesBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the missing view.
        missingId: {
            // The list is searched for among the root's descendants. If trips is absent, control
            // breaks to the throw with this id.
            id = R.id.trips;
            RecyclerView tripsList = ViewBindings.findChildViewById(rootView, id);
            if (tripsList == null) {
                break missingId;
            }

            // The cast happens after the lookup, so a wrong root type is reported as
            // ClassCastException, not as a missing view.
            LinearLayout root = (LinearLayout) rootView;

            return new RidesBinding(root, tripsList);
        }
        // Only reachable when trips was not found; the message names the trips id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
