/*
 * Wraps an app bar that is already inflated, since there is no inflate method. bind checks four
 * required child views in a fixed order: city, logo, tool_bar, toolbar_shadow. It then keeps the
 * city button, toolbar and shadow alongside the root, which must be an AppBarLayout. The first
 * view that is absent stops the search and names itself in the exception.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.LogoImageVIew;

public final class CityToolbarBinding {

    @NonNull
    private final AppBarLayout rootView;

    @NonNull
    public final MaterialButton city;

    @NonNull
    public final Toolbar toolBar;

    @NonNull
    public final View toolbarShadow;

    private CityToolbarBinding(@NonNull AppBarLayout rootView, @NonNull MaterialButton city,
            @NonNull LogoImageVIew logo, @NonNull Toolbar toolBar, @NonNull View toolbarShadow) {
        this.rootView = rootView;
        this.city = city;
        this.toolBar = toolBar;
        this.toolbarShadow = toolbarShadow;
    }

    @NonNull
    public AppBarLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CityToolbarBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out leaves id at the first missing view.
        missingId: {
            id = R.id.city;
            MaterialButton city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            // The logo lookup still decides whether binding succeeds: a layout that lacks it fails
            // here with the logo's id in the message.
            id = R.id.logo;
            LogoImageVIew logo = ViewBindings.findChildViewById(rootView, id);
            if (logo == null) {
                break missingId;
            }

            id = R.id.tool_bar;
            Toolbar toolBar = ViewBindings.findChildViewById(rootView, id);
            if (toolBar == null) {
                break missingId;
            }

            id = R.id.toolbar_shadow;
            View toolbarShadow = ViewBindings.findChildViewById(rootView, id);
            if (toolbarShadow == null) {
                break missingId;
            }

            // The cast runs only after all four lookups have passed, so a wrong root type shows up
            // as ClassCastException rather than as a missing-view error.
            return new CityToolbarBinding((AppBarLayout) rootView, city, logo, toolBar, toolbarShadow);
        }
        // id still holds the lookup that failed. For example, a root holding city and logo but no
        // tool_bar yields a name ending in id/tool_bar.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
