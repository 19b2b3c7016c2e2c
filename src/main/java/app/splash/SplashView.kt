package app.splash

import feature.core.BaseView

/**
 * The splash screen needs nothing beyond the base view contract.
 */
interface SplashView : BaseView
