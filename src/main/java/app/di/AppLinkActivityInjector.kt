/*
 * Obtained from AppComponent.createAppLinkActivityInjector, which takes an AnalyticsFactory;
 * accepts AppLinkActivity.
 */
package app.di

import com.priravik.priravik.utils.applinks.AppLinkActivity

interface AppLinkActivityInjector {

    fun inject(appLink: AppLinkActivity)
}
