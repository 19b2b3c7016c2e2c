/*
 * Assigns an AuthRepository and a PictureCache to a PriravikProgressBar's fields through two
 * separate static setters that keep no state and may be called in either order.
 */
package com.priravik.priravik.ui.widgets;

import app.account.PictureCache;

import app.interactor.AuthRepository;

public final class PriravikProgressBarInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectH(PriravikProgressBar bar, AuthRepository H) {
        bar.authInteractor = H;
    }

    public static void injectG(PriravikProgressBar bar, PictureCache G) {
        bar.pictureCache = G;
    }

}
