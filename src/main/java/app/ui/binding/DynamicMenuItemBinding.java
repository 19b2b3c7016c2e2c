/*
 * Binds one item_dynamic_menu row and exposes its badge container, URL text and open-in-new icon
 * on a ConstraintLayout root. inflate creates the row under an optional parent and passes it to
 * bind. bind checks four child IDs in order, throws a NullPointerException naming the first
 * missing one, and then builds the binding around the root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priravik.base.R;

import views.ViewFinder;

/**
 * View binding for item_dynamic_menu.xml
 */
public final class DynamicMenuItemBinding {
    private final ConstraintLayout root;

    @NonNull
    public final FrameLayout badgeContainer;
    @NonNull
    public final TextView customUrlText;
    @NonNull
    public final ImageView openInNewIcon;

    /**
     * The same ConstraintLayout arrives as both root and rootView, because bind passes rootLayout
     * for both parameters.
     */
    private DynamicMenuItemBinding(ConstraintLayout root, FrameLayout badgeContainer, ConstraintLayout constraint, ConstraintLayout rootView, TextView customUrlText, ImageView openInNewIcon) {
        this.root = root;
        this.badgeContainer = badgeContainer;
        this.customUrlText = customUrlText;
        this.openInNewIcon = openInNewIcon;
    }

    public ConstraintLayout getRoot() { return root; }

    public static DynamicMenuItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attach) {
        // parent supplies layout params even when attach is false; with attach true, parent must
        // not be null because addView is called on it.
        View root = inflater.inflate(R.layout.item_dynamic_menu, parent, false);
        if (attach) { parent.addView(root); }
        return bind(root);
    }

    public static DynamicMenuItemBinding bind(@NonNull View root) {
        int id = R.id.badge_container;
        FrameLayout badgeContainer = (FrameLayout) ViewFinder.findChildViewById(root, id);
        if (badgeContainer == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.constraint;
        ConstraintLayout constraint = (ConstraintLayout) ViewFinder.findChildViewById(root, id);
        if (constraint == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // This cast runs before the last two lookups, so a root that is not a ConstraintLayout
        // throws ClassCastException without custom_url_text or open_in_new_icon being checked.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        id = R.id.custom_url_text;
        TextView customUrlText = (TextView) ViewFinder.findChildViewById(root, id);
        if (customUrlText == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.open_in_new_icon;
        ImageView openInNewIcon = (ImageView) ViewFinder.findChildViewById(root, id);
        if (openInNewIcon == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // Reached only when all four lookups succeeded, so every field passed in is non-null.
        return new DynamicMenuItemBinding(rootLayout, badgeContainer, constraint, rootLayout, customUrlText, openInNewIcon);
    }
}
