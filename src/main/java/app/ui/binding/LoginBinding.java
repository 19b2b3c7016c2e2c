/*
 * Inflates or binds the login screen layout, rooted in a ConstraintLayout. bind walks five
 * required ids in order: fragment container, included loader, logo, toolbar, toolbar shadow. The
 * loader include is wrapped in a ProgressBarBinding before the remaining lookups. inflate in
 * either form always ends in bind, so any absent id aborts construction with its resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.LogoImageVIew;

public final class LoginBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Holds the nested binding for the included loader layout, so its inner views are reached
     * through this object rather than by new lookups.
     */
    @NonNull
    public final ProgressBarBinding loader;

    @NonNull
    public final LogoImageVIew logo;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarShadow;

    private LoginBinding(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout fragmentContainer, @NonNull ProgressBarBinding loader,
            @NonNull LogoImageVIew logo, @NonNull Toolbar toolbar,
            @NonNull View toolbarShadow) {
        this.rootView = rootView;
        this.loader = loader;
        this.logo = logo;
        this.toolbar = toolbar;
        this.toolbarShadow = toolbarShadow;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand with a null parent and no attaching, so the addView branch below is never reached
     * and the root is returned detached.
     */
    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, when given, supplies layout params only; attachment happens solely through the
        // addView call below, which needs parent to be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the first missing view.
        missingId: {
            // The fragment container is checked first and must exist, even though the binding
            // exposes no field for it.
            id = R.id.fragment_container;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.loader;
            View loader = ViewBindings.findChildViewById(rootView, id);
            if (loader == null) {
                break missingId;
            }
            // If the included layout's own bind throws, that happens before logo is looked up.
            ProgressBarBinding binding_loader = ProgressBarBinding.bind(loader);

            id = R.id.logo;
            LogoImageVIew logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.toolbar_shadow;
            View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
            if (toolbarShadow == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds; a non-ConstraintLayout root
            // throws ClassCastException here.
            return new LoginBinding((ConstraintLayout) rootView, fragmentContainer, binding_loader,
                    logo, toolbar, toolbarShadow);
        }
        // id holds the failed lookup; a missing toolbar, for example, yields a message ending in
        // id/toolbar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
