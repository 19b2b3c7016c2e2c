/*
 * Inflates or binds the top-up method activity layout, rooted in a ConstraintLayout. bind requires
 * a fragment container, a toolbar and a toolbar shadow, in that order. It exposes only the toolbar
 * and shadow, under field names without the v prefix used by their ids. inflate always ends in
 * bind, so a missing id aborts with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;

public final class TopUpMethodBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Bound from id vToolbar; the field name drops the prefix, so searching the code for the id
     * will not find this field.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarShadow;

    /**
     * Constructor parameters keep the id names, while the fields use shortened ones. The fragment
     * container must exist for bind to succeed, but it is not kept.
     */
    private TopUpMethodBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView vFragmentContainer, @NonNull Toolbar vToolbar, @NonNull View vToolbarShadow) {
        this.rootView = rootView;
        this.toolbar = vToolbar;
        this.toolbarShadow = vToolbarShadow;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TopUpMethodBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand with a null parent and no attaching, so the root comes back detached and the
        // addView branch is skipped.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TopUpMethodBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives layout params only; addView attaches
        // when requested and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_calsavo_wallet_top_up_method, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TopUpMethodBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the first missing view.
        missingId: {
            // The fragment container is checked first and is required even though no field exposes
            // it.
            id = R.id.vFragmentContainer;
            FragmentContainerView vFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (vFragmentContainer == null) {
                break missingId;
            }

            id = R.id.vToolbar;
            Toolbar vToolbar = ViewBindings.findChildViewById(rootView, id);
            if (vToolbar == null) {
                break missingId;
            }

            id = R.id.vToolbarShadow;
            View vToolbarShadow = ViewBindings.findChildViewById(rootView, id);
            if (vToolbarShadow == null) {
                break missingId;
            }

            // The cast to ConstraintLayout happens only after all three lookups succeed.
            return new TopUpMethodBinding((ConstraintLayout) rootView, vFragmentContainer, vToolbar, vToolbarShadow);
        }
        // For example, a root without vToolbarShadow but with the other two views yields a name
        // ending in id/vToolbarShadow.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
