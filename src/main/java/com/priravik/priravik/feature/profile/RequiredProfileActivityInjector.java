/*
 * Assigns a ProfileEvents object to a RequiredProfileActivity's profileAnalytics field by plain
 * assignment, replacing any earlier value without checks.
 */
package com.priravik.priravik.feature.profile;

import analytics.events.ProfileEvents;

public final class RequiredProfileActivityInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectO0(RequiredProfileActivity activity, ProfileEvents o0) {
        activity.profileAnalytics = o0;
    }

}
