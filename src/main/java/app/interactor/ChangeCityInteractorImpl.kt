/*
 * Compares the city found for a location or a route point with the user's current city, and asks
 * the auth interactor to suggest a change when they differ. Route points are resolved by city id
 * or by place id against the country list, falling back to the nearest city by place id and
 * coordinates.
 */
package app.interactor

import android.location.Location
import app.wear.CommonUtils
import com.priravik.priravik.struct.City
import com.priravik.priravik.struct.RoutePointResponse

class ChangeCityInteractorImpl(
    private val cityInteractor: CityInteractor,
    private val countryInteractor: CountryInteractor,
    private val authInteractor: AuthInteractor): ChangeCityInteractor {

    override suspend fun suggestChangeCity(location: Location) {
        // If no nearest city is found, nothing is suggested.
        val actualCity = cityInteractor.findNearestCity(null, location.latitude, location.longitude) ?: return
        val currentCity = authInteractor.user.location
        if (currentCity == null || actualCity.id != currentCity.id) {
            authInteractor.suggestChangeCity(actualCity, true)
        }
    }

    override suspend fun checkPointAndChangeCity(point: RoutePointResponse?) {
        val currentCity = cityInteractor.getCurrentCity()

        var actualCity: City? = null
        val cityId = CommonUtils.unboxInt(point?.cityId)
        if (cityId != 0) {
            // Countries are loaded only when the point's id differs from the current city, so a
            // matching id needs no lookup.
            if (currentCity == null || cityId != currentCity.id) {
                val countries = countryInteractor.getCountries(true)
                actualCity = cityInteractor.findCity(cityId, countries)
                if (actualCity == null) {
                    actualCity = cityInteractor.findNearestCity(point?.placeId, point?.latitude, point?.longitude)
                }
            }
        } else {
            // the point has no city id, so it is matched by place id
            if (currentCity?.placeId != point?.placeId) {
                val countries = countryInteractor.getCountries(true)
                actualCity = cityInteractor.findCityByPlaceId(point?.placeId, countries)
                if (actualCity == null) {
                    actualCity = cityInteractor.findNearestCity(point?.placeId, point?.latitude, point?.longitude)
                }
            }
        }

        // Ids are compared again because the place-id match or the nearest-city fallback can
        // return the current city itself.
        if (actualCity != null && ((currentCity == null || actualCity.id != currentCity.id))) {
            authInteractor.suggestChangeCity(actualCity, true)
        }
    }
}
