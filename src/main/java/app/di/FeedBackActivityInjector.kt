/*
 * Obtained from AppSubcomponent.createFeedBackInjector, which takes a FeedBackModule; accepts a
 * FeedBackActivity.
 */
package app.di

import com.priravik.priravik.feature.feedback.FeedBackActivity

interface FeedBackActivityInjector {

    fun inject(feedBackActivity: FeedBackActivity)
}
