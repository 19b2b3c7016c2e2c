package feature.core;

import android.content.Context;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.priravik.base.R;
import com.priravik.priravik.ui.widgets.PriravikProgressBar;

import app.birthday.AlertDialogFragment;

/**
 * The base of the app's ordinary screens: BaseActivity with the toolbar, the loader, snackbars,
 * dialogs and the keyboard. In Java so that screens reach the toolbar and the loader both as
 * properties and through their getters and setters, and may implement their view interfaces'
 * message methods with nullable or non-null parameters alike.
 */
public abstract class BaseActivity2 extends BaseActivity {

    public static final String messageDialogTag = "message_dialog";
    public static final String brariTixDialogTag = "brari_tix_dialog";

    private Toolbar toolbar;
    private boolean homeButtonVisible = true;
    private PriravikProgressBar progressBar;

    /** Stops work that must not go on while the screen is in the background; runs in onStop. */
    protected void cancelBackgroundTasks() {
    }

    @Override
    protected void onStop() {
        super.onStop();
        cancelBackgroundTasks();
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * Makes the toolbar the action bar, with the home button (back) shown unless
     * setHomeButtonVisible(false) came first; a tap on it goes back.
     */
    public void setToolbar(Toolbar toolbar) {
        this.toolbar = toolbar;
        if (toolbar == null) {
            return;
        }
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Set as the bar's own title, so that the activity's title, handed on again after
            // onCreate, no longer replaces a title that a screen writes to the toolbar.
            actionBar.setTitle(toolbar.getTitle());
            actionBar.setDisplayHomeAsUpEnabled(homeButtonVisible);
            actionBar.setDisplayShowHomeEnabled(homeButtonVisible);
        }
    }

    public void setHomeButtonVisible(boolean visible) {
        homeButtonVisible = visible;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(visible);
            actionBar.setDisplayShowHomeEnabled(visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public PriravikProgressBar getProgressBar() {
        return progressBar;
    }

    public void setProgressBar(PriravikProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    /**
     * Shows the loader set with setProgressBar, with the message under it when there is one;
     * without a loader it does nothing.
     */
    public void showLoader(String message) {
        if (progressBar != null) {
            progressBar.show(this, message, false);
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.hide(this);
        }
    }

    public void showMessage(String message) {
        showSnackbar(message, Snackbar.LENGTH_LONG);
    }

    public void showMessage(String message, int duration) {
        showSnackbar(message, duration);
    }

    public Snackbar showSnackbar(String message) {
        return showSnackbar(message, Snackbar.LENGTH_LONG, null);
    }

    public Snackbar showSnackbar(String message, int duration) {
        return showSnackbar(message, duration, null);
    }

    /**
     * Shows the screen's snackbar (createSnackbar); nothing while the screen is finishing or has
     * nowhere to show it.
     */
    public Snackbar showSnackbar(String message, int duration, Snackbar.Callback callback) {
        if (!isConnected()) {
            return null;
        }
        Snackbar snackbar = createSnackbar(message, duration);
        if (snackbar != null) {
            if (callback != null) {
                snackbar.addCallback(callback);
            }
            snackbar.show();
        }
        return snackbar;
    }

    public Snackbar showSnack(String message) {
        return showSnackbar(message, Snackbar.LENGTH_LONG, null);
    }

    public Snackbar showSnack(String message, int duration) {
        return showSnackbar(message, duration, null);
    }

    public Snackbar showSnack(String message, int duration, Snackbar.Callback callback) {
        return showSnackbar(message, duration, callback);
    }

    public Snackbar showSnackWithDefaults(String message) {
        return showSnackbar(message, Snackbar.LENGTH_LONG, null);
    }

    public Snackbar showSnackWithDefaults(String message, int duration) {
        return showSnackbar(message, duration, null);
    }

    /**
     * Shows the dialog under the tag unless one is already there, the screen is finishing or its
     * state is saved.
     */
    public void showFragmentSafely(FragmentManager fragmentManager, DialogFragment dialog, String tag) {
        if (!isConnected() || fragmentManager.isStateSaved()
                || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        dialog.show(fragmentManager, tag);
    }

    /**
     * A message with OK, which reports onButtonDismissed(dialogCode), and Cancel; back or a tap
     * outside cancels it.
     */
    public void showOkCancelDialog(AlertDialogFragment.DialogListener listener, int messageRes, int dialogCode) {
        showFragmentSafely(getSupportFragmentManager(),
                createDialog(listener, null, getString(messageRes), true, getString(R.string.Ok), getString(R.string.Cancel), null, dialogCode),
                dialogTag());
    }

    public String dialogTag() {
        return messageDialogTag;
    }

    /** Closes the dialog shown under dialogTag(), if any. */
    public void hideDialog() {
        Fragment dialog = getSupportFragmentManager().findFragmentByTag(dialogTag());
        if (dialog instanceof DialogFragment) {
            ((DialogFragment) dialog).dismissAllowingStateLoss();
        }
    }

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void showKeyboard() {
        View focus = getCurrentFocus();
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (focus != null && manager != null) {
            manager.showSoftInput(focus, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
