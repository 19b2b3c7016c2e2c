/*
 * Supplies a new PermissionProvider instance on each call.
 */
package com.priravik.priravik.feature.splash

import permission.PermissionProvider

object SplashFactoryProvider : () -> PermissionProvider {
    override fun invoke(): PermissionProvider = PermissionProvider()
}
