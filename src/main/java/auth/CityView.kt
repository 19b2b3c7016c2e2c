/*
 * Declares the city selection, city link and city code checks that a ServiceHost screen must
 * implement.
 */
package auth

import android.net.Uri
import com.priravik.priravik.struct.City
import feature.core.ServiceHost

interface CityView : ServiceHost {
    fun selectCity(concreteCity: City, isSaveProfile: Boolean)
    fun openCityLink(link: String, sourceUri: Uri?)
    fun showCityList()
    fun checkCityCode(code: String, from: String): Boolean
}
