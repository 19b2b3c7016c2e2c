/*
 * Binds a search toolbar layout rooted in an AppBarLayout and exposes the search container, the
 * search text field and a shadow view. bind is the only way to create an instance. It checks five
 * child IDs in order, throws a NullPointerException naming the first absent one, and casts the
 * root last.
 */
package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.priravik.base.R;

import views.ViewFinder;

/**
 * View binding for the search toolbar layout.
 */
public final class ToolbarSearchBinding {
    private final AppBarLayout root;

    @NonNull
    public final LinearLayout searchContainer;
    /**
     * Found under the search_bar ID but stored under this field name, so the layout ID and the
     * field name differ.
     */
    @NonNull
    public final EditText searchField;
    /**
     * Typed as plain View, so any widget class declared for toolbar_shadow is accepted without a
     * cast.
     */
    @NonNull
    public final View toolbarShadow;

    /**
     * searchBar is stored into searchField; the mapping is by position, so reordering arguments in
     * bind would silently swap fields of the same type.
     */
    private ToolbarSearchBinding(AppBarLayout root, LinearLayout searchContainer, EditText searchBar, LinearLayout tokenContainer, Toolbar toolbar, View toolbarShadow) {
        this.root = root;
        this.searchContainer = searchContainer;
        this.searchField = searchBar;
        this.toolbarShadow = toolbarShadow;
    }

    public AppBarLayout getRoot() { return root; }

    public static ToolbarSearchBinding bind(@NonNull View root) {
        int id = R.id.llSearchContainer;
        LinearLayout searchContainer = (LinearLayout) ViewFinder.findChildViewById(root, id);
        if (searchContainer == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.search_bar;
        EditText searchBar = (EditText) ViewFinder.findChildViewById(root, id);
        if (searchBar == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.token_container;
        LinearLayout tokenContainer = (LinearLayout) ViewFinder.findChildViewById(root, id);
        if (tokenContainer == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.tool_bar;
        // This is the AppCompat Toolbar class; the view declared as tool_bar must be that class or
        // a subclass, otherwise the cast throws ClassCastException.
        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(root, id);
        if (toolbar == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        id = R.id.toolbar_shadow;
        View toolbarShadow = ViewFinder.findChildViewById(root, id);
        if (toolbarShadow == null) throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        // The AppBarLayout cast of root comes last, so it is reached only once all five lookups
        // have passed.
        return new ToolbarSearchBinding((AppBarLayout) root, searchContainer, searchBar, tokenContainer, toolbar, toolbarShadow);
    }
}
