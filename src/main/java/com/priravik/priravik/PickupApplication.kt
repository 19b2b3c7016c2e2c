package com.priravik.priravik

class PickupApplication : PriravikApplication() {

    override fun onCreate() {
        super.onCreate()
        // Runs after the base onCreate has finished.
        initAppsFlyer()
    }
}
