/*
 * Obtained from AppSubcomponent.createNotificationsInjector, which takes a NotificationsModule;
 * accepts NotificationsActivity.
 */
package app.di

import com.priravik.priravik.feature.notifications.NotificationsActivity

interface NotificationsActivityInjector {

    fun inject(notificationsActivity: NotificationsActivity)
}
