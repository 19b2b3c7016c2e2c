/*
 * Places the given DebugTagStore in a CurrencyEditText's memoryCache field by direct assignment,
 * with no validation of the argument.
 */
package com.priravik.priravik.ui.widgets;

import app.debug2.DebugTagStore;

public final class CurrencyEditTextInjector {
    // ====================================
    // ===          Injections          ===
    // ====================================

    public static void injectH(CurrencyEditText editText, DebugTagStore h) {
        editText.memoryCache = h;
    }

}
