/*
 * Obtained from FragmentComponent.createWebViewInjector, which takes a WebViewModule; accepts a
 * WebViewFragment.
 */
package app.di

import com.priravik.priravik.feature.other.web.WebViewFragment

interface WebViewFragmentInjector {

    fun inject(webViewFragment: WebViewFragment)
}
