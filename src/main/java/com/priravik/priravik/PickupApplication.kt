package com.priravik.priravik

import pickup.BasePickupApplication

class PickupApplication : BasePickupApplication() {

    override fun onCreate() {
        super.onCreate()
        // Runs after the base onCreate has finished.
        initAppsFlyer()
    }
}
