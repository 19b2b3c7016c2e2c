/*
 * Supplies the settings body and the static and location parameters that API requests carry.
 */
package com.priravik.priravik.api

import app.api.body.SettingsBody

interface ParamsProvider {
    suspend fun getApplicationSettings(): SettingsBody?
    fun getStaticParams(): Map<String, String>
    fun getLocationParams(): Map<String, String?>
}
