/*
 * Wraps an already inflated auth button layout whose root is a LinearLayout, giving typed access
 * to its button, text and image. bind is the only way to build an instance: it finds the three
 * children by ID, throws if any is absent, and passes the root twice, once as root and once as
 * container.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;

import views.ViewFinder;

/**
 * View binding for the auth button layout.
 */
public final class AuthButtonBinding {
    private final LinearLayout root;

    @NonNull
    public final MaterialButton authButton;
    @NonNull
    public final TextView authText;
    @NonNull
    public final AppCompatImageView image;

    /**
     * Same object as root, but public, whereas root itself is reachable only through getRoot.
     */
    @NonNull
    public final LinearLayout container;

    private AuthButtonBinding(LinearLayout root, MaterialButton authButton, TextView authText, AppCompatImageView image, LinearLayout container) {
        this.root = root;
        this.authButton = authButton;
        this.authText = authText;
        this.image = image;
        this.container = container;
    }

    public LinearLayout getRoot() { return root; }

    public static AuthButtonBinding bind(@NonNull View root) {
        // IDs come from the fully qualified base R class because this file imports no R.
        int id = com.priravik.base.R.id.auth_button;
        MaterialButton authButton = (MaterialButton) ViewFinder.findChildViewById(root, id);
        if (authButton == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = com.priravik.base.R.id.auth_text;
        TextView authText = (TextView) ViewFinder.findChildViewById(root, id);
        if (authText == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = com.priravik.base.R.id.image;
        AppCompatImageView image = (AppCompatImageView) ViewFinder.findChildViewById(root, id);
        if (image == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // The root is cast to LinearLayout twice, and both casts fail together with
        // ClassCastException if the layout root is another type.
        return new AuthButtonBinding((LinearLayout) root, authButton, authText, image, (LinearLayout) root);
    }
}
