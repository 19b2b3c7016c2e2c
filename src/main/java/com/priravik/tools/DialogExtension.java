/*
 * Static helpers that act on Android dialogs; all except setFadeScrollBars discard any Throwable,
 * so a failing dismiss, window change or view lookup never reaches the caller. The dismiss
 * overloads act at once on the main thread and otherwise post a Runnable through HandlerExtension,
 * tryToHideTopPanel keeps a looked-up view id between calls, and setHWAccel asks
 * OpenGL.isOpenglAvailable before touching the window.
 */
package com.priravik.tools;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public class DialogExtension {
    /**
     * Cached id of the platform "topPanel" view: -1 means not looked up yet, 0 means the lookup
     * found none, any other value is the id to search for.
     */
    private static int topPanelResource = -1;

    public static void dismiss(final Dialog dialog) {
        if (dialog == null)
            return;

        // Off the main thread the dismiss is posted instead of run directly; if posting fails, the
        // error is ignored and the dialog stays open.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            doDismiss(dialog);
        } else {
            try {
                HandlerExtension.post(new Runnable() {
                    @Override
                    public void run() {
                        doDismiss(dialog);
                    }
                });
            } catch (Throwable ignored) {
            }
        }

    }

    private static void doDismiss(Dialog dialog) {
        try {
            dialog.dismiss();
        } catch (Throwable ignored) {
        }
    }

    public static void setFadeScrollBars(AlertDialog dialog, boolean fadeScrollBars) {
        ListView listView = dialog.getListView();
        if (listView != null) {
            listView.setScrollbarFadingEnabled(fadeScrollBars);
        }
    }

    public static void setHWAccel(Dialog dialog, boolean ignoresensor) {
        // The flag is added only when the caller asks and GL is reported available; a missing
        // window ends in the ignored catch.
        if (ignoresensor && OpenGL.isOpenglAvailable()) {
            try {
                dialog.getWindow().addFlags(16777216);
            } catch (Throwable e) {

            }
        }
    }

    public static void tryToHideTopPanel(Dialog dialog) {
        // A cached 0 means an earlier getIdentifier call found no such id, so later calls return
        // at once without another lookup.
        if (topPanelResource == 0) return;

        try {
            if (topPanelResource == -1) {
                if ((topPanelResource = dialog.getContext().getResources().getIdentifier("topPanel", "id", "android")) == 0) {
                    return;
                }
            }

            View view = dialog.getWindow().getDecorView().findViewById(topPanelResource);
            if (view != null)
                view.setVisibility(View.GONE);
        }
        catch(Throwable e) { }
    }

    public static void tryToLinkify(Dialog dialog, Integer id) {
        try {
            // A null id falls back to the standard message view; a view that is not a TextView
            // makes the cast throw, which the catch ignores.
            TextView textView = (TextView) dialog.findViewById(id == null ? android.R.id.message : id);
            Linkify.addLinks(textView, Linkify.ALL);
        }
        catch(Throwable e){}

    }

    public static void tryToLinkify(Dialog dialog){
        tryToLinkify(dialog, null);
    }

    public static void dismiss(final DialogInterface dialog) {
        if (dialog == null)
            return;

        try {
            // Here the thread check and the post share one try, and the posted Runnable needs its
            // own try because it runs after this one has exited.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                dialog.dismiss();
            }
            else {
                HandlerExtension.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            dialog.dismiss();
                        }
                        catch (Throwable ignored) {
                        }
                    }
                });
            }
        }
        catch (Throwable ignored) {
        }
    }
}
