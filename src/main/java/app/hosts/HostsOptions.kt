/*
 * Holds a mutable pair of current and target cities. Each setter changes this same instance and
 * returns it, so calls can be chained.
 */
package app.hosts

import com.priravik.priravik.struct.City

data class HostsOptions(
        private var currentCity: City? = null,
        private var targetCity: City? = null) {

    fun getCurrentCity() = currentCity

    fun getTargetCity() = targetCity

    fun setCurrentCity(city: City?): HostsOptions {
        currentCity = city
        return this
    }

    fun setTargetCity(city: City?): HostsOptions {
        targetCity = city
        return this
    }
}
