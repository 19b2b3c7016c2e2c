package m;

import android.content.Context;
import android.net.Uri;
import androidx.browser.customtabs.CustomTabsIntent;

/**
 * Stand-in for the shortened name of androidx.browser.customtabs.CustomTabsIntent: a(context, uri)
 * is launchUrl. Its builder a_2 takes e (show title), f (hide the URL bar on scroll), b (instant
 * apps), d (share state) and a() builds. Hands on to androidx.browser.
 */
public final class b_2 {
    private final CustomTabsIntent intent;

    private b_2(CustomTabsIntent intent) {
        this.intent = intent;
    }

    public void a(Context context, Uri uri) {
        intent.launchUrl(context, uri);
    }

    public static final class a_2 {
        private final CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();

        public a_2 e(boolean showTitle) {
            builder.setShowTitle(showTitle);
            return this;
        }

        public a_2 f(boolean urlBarHiding) {
            builder.setUrlBarHidingEnabled(urlBarHiding);
            return this;
        }

        public a_2 b(boolean instantApps) {
            builder.setInstantAppsEnabled(instantApps);
            return this;
        }

        public a_2 d(int shareState) {
            builder.setShareState(shareState);
            return this;
        }

        public b_2 a() {
            return new b_2(builder.build());
        }
    }
}
