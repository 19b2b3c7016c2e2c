/*
 * Equips a MascotImageView with an AuthRepository, a PictureCache and a RemoteConfigManager, one
 * static setter per field, each a plain assignment that overwrites the previous value and accepts
 * null.
 */
package com.priravik.priravik.ui.widgets;

import com.priravik.tools.remoteconfig.RemoteConfigManager;

import app.account.PictureCache;

import app.interactor.AuthRepository;

public final class MascotImageViewInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectE(MascotImageView view, AuthRepository e) {
        view.authInteractor = e;
    }

    public static void injectF(MascotImageView view, PictureCache f) {
        view.pictureCache = f;
    }

    public static void injectG(MascotImageView view, RemoteConfigManager g) {
        view.remoteConfigManager = g;
    }

}
