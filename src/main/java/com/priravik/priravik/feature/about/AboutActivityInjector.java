/*
 * Writes the given AboutPresenter straight into the activity's aboutPresenter field, replacing any
 * earlier value.
 */
package com.priravik.priravik.feature.about;

import app.passcode.AboutPresenter;

public final class AboutActivityInjector {
    public static void injectPresenter(AboutActivity activity, AboutPresenter aboutPresenter) {
        activity.aboutPresenter = aboutPresenter;
    }
}
