/*
 * Wraps the inflated activity_payment_account layout and exposes its content frame, plus the
 * nested loader and toolbar bindings, as typed fields. Both inflate overloads inflate the layout
 * and pass the resulting root to bind. bind looks up each required child by ID and throws on the
 * first one that is absent. It then turns the loader and toolbar views into their own bindings and
 * finally casts the root to CoordinatorLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.priravik.base.R;

import views.ViewFinder;

/**
 * View binding for activity_payment_account.xml
 */
public final class ActivityPaymentAccountBinding {

    /**
     * Top-level view of the layout, kept private and handed out through getRoot; its type fixes
     * the cast made at the end of bind.
     */
    private final CoordinatorLayout root;

    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final ProgressBarBinding loader;
    @NonNull
    public final ToolbarIncludeBinding toolbar;

    private ActivityPaymentAccountBinding(CoordinatorLayout root, FrameLayout contentFrame, FrameLayout fragmentContainer, ProgressBarBinding loader, ToolbarIncludeBinding toolbar) {
        this.root = root;
        this.contentFrame = contentFrame;
        this.loader = loader;
        this.toolbar = toolbar;
    }

    public CoordinatorLayout getRoot() { return root; }

    public static ActivityPaymentAccountBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the layout gets no parent layout params and stays detached.
        return inflate(inflater, null, false);
    }

    public static ActivityPaymentAccountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent without
        // attaching. attachToParent alone decides the addView below, so parent must be non-null
        // whenever attachToParent is true.
        View root = inflater.inflate(R.layout.activity_payment_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityPaymentAccountBinding bind(@NonNull View root) {
        int id = R.id.flContent;
        FrameLayout contentFrame = (FrameLayout) ViewFinder.findChildViewById(root, id);
        if (contentFrame == null) {
            // getResourceName turns the numeric ID into its package:type/entry name, so the
            // exception message names the missing view instead of a bare number.
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = R.id.fragment_container;
        FrameLayout fragmentContainer = (FrameLayout) ViewFinder.findChildViewById(root, id);
        if (fragmentContainer == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        id = R.id.loader;
        View loaderView = ViewFinder.findChildViewById(root, id);
        if (loaderView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The loader is an included layout, so the found view goes to the nested binding's bind,
        // which runs its own lookups and can throw in turn.
        ProgressBarBinding loader = ProgressBarBinding.bind(loaderView);

        id = R.id.toolbar;
        View toolbarView = ViewFinder.findChildViewById(root, id);
        if (toolbarView == null) {
            String missingId = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        ToolbarIncludeBinding toolbar = ToolbarIncludeBinding.bind(toolbarView);

        // The cast runs only after every lookup has succeeded, so a root that is not a
        // CoordinatorLayout throws ClassCastException here and not earlier.
        return new ActivityPaymentAccountBinding((CoordinatorLayout) root, contentFrame, fragmentContainer, loader, toolbar);
    }
}
