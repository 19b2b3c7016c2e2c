/*
 * Application that supplies PickupConfig as its configuration and starts AppsFlyer once base
 * startup finishes.
 */
package com.priravik.priravik

import app.config2.AppConfig

class PickupApplication : PriravikApplication() {

    override fun onCreate() {
        super.onCreate()
        initAppsFlyer()
    }

    override fun createConfig(): AppConfig = PickupConfig(this)
}
