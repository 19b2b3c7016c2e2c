package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

/**
 * Stand-in for the shortened name of androidx.appcompat.app.AlertDialog (e() is getListView()),
 * with its Builder as a_2 (n: setView, j: setOnDismissListener, d: setCancelable, a: create).
 * It is an AlertDialog, built by AlertDialog's own code.
 */
public class b_2 extends AlertDialog {
    protected b_2(Context context, int themeResId) {
        super(context, themeResId);
    }

    public ListView e() {
        return getListView();
    }

    public static class a_2 {
        private final Context context;
        private final int themeResId;
        private View view;
        private boolean cancelable = true;
        private DialogInterface.OnDismissListener onDismissListener;

        public a_2(Context context, int themeResId) {
            this.context = context;
            this.themeResId = themeResId;
        }

        public a_2 n(View view) {
            this.view = view;
            return this;
        }

        public a_2 j(DialogInterface.OnDismissListener listener) {
            this.onDismissListener = listener;
            return this;
        }

        public a_2 d(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public b_2 a() {
            b_2 dialog = new b_2(context, themeResId);
            if (view != null) {
                dialog.setView(view);
            }
            dialog.setCancelable(cancelable);
            dialog.setOnDismissListener(onDismissListener);
            return dialog;
        }
    }
}
