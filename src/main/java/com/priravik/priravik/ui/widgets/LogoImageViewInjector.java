/*
 * Gives a LogoImageVIew its AuthRepository and RemoteConfigManager by writing each into its own
 * field; the two setters are independent and can run in either order.
 */
package com.priravik.priravik.ui.widgets;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

import app.interactor.AuthRepository;

public final class LogoImageViewInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectE(LogoImageVIew view, AuthRepository e) {
        view.authInteractor = e;
    }

    public static void injectF(LogoImageVIew view, RemoteConfigManager f) {
        view.remoteConfigManager = f;
    }

}
