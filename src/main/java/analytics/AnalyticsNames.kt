// The screens import these trackers from package analytics; they stand in analytics.events and
// app.analytics under these names.
package analytics

typealias AnalyticsParams = app.analytics.AnalyticsEvents

typealias CitiesAnalytics = analytics.events.CityTracker

typealias MainActivityAnalytics = analytics.events.MainMenuEvents

typealias NotificationAnalytics = analytics.events.PushTracker

typealias PaymentsAnalytics = analytics.events.PaymentsAnalytics

typealias SplashScreenAnalytics = analytics.events.SplashTracker
