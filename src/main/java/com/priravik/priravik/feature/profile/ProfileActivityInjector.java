/*
 * Fills a ProfileActivity's presenter field with a GenderDialogListener and its profileAnalytics
 * field with a ProfileEvents object, each through its own independent static setter.
 */
package com.priravik.priravik.feature.profile;

import analytics.events.ProfileEvents;

import app.profile.GenderDialogListener;

public final class ProfileActivityInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectN0(ProfileActivity activity, GenderDialogListener n0) {
        activity.presenter = n0;
    }

    public static void injectO0(ProfileActivity activity, ProfileEvents o0) {
        activity.profileAnalytics = o0;
    }

}
