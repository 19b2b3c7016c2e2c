/*
 * Declares the splash view contract as a ServiceHost with no members of its own.
 */
package app.splash

import feature.core.ServiceHost

interface SplashView : ServiceHost
