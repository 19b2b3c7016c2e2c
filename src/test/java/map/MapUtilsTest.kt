package map

import android.location.Location
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapUtilsTest {

    private fun point(latitude: Double, longitude: Double) = GeoPoint(latitude, longitude)

    // A zig-zag route: east, north, east again.
    private val route = listOf(point(55.75, 37.60), point(55.75, 37.61), point(55.76, 37.61), point(55.76, 37.62))

    @Test
    fun mapPositionsAreWebMercatorAndConvertBack() {
        val location = MapUtils.createLocation(37.62, 55.75)
        val pos = MapUtils.toMapPos(location)
        assertEquals(6378137 * Math.toRadians(37.62), pos.x, 0.001)
        val back = MapUtils.toLocation(pos)
        assertEquals(55.75, back.latitude, 1e-9)
        assertEquals(37.62, back.longitude, 1e-9)
    }

    @Test
    fun aPointIsSnappedOntoTheRouteAndThePathBetweenTwoPointsFollowsIt() {
        // 0.0002° north of the first segment's middle: snapped onto the segment, about 22 m away.
        val (nearest, distance) = MapUtils.findNearestPoint(point(55.7502, 37.605), route)!!
        assertEquals(55.75, nearest.latitude, 1e-7)
        assertEquals(37.605, nearest.longitude, 1e-7)
        assertEquals(22.3, distance, 0.5)

        // From the middle of the first segment to the middle of the last: both turns in between.
        val path = MapUtils.getPathBetween(nearest, point(55.76, 37.615), route)!!
        assertEquals(
            listOf(55.75 to 37.605, 55.75 to 37.61, 55.76 to 37.61, 55.76 to 37.615),
            path.map { it.latitude to it.longitude }
        )
        // A point off the route has no path.
        assertNull(MapUtils.getPathBetween(point(55.7502, 37.605), nearest, route))
    }

    @Test
    fun aBearingComesFromTheSegmentThePointLiesOn() {
        // On the north-going middle segment the bearing is north; elsewhere the location's own.
        val onMiddle = Location("").apply { latitude = 55.755; longitude = 37.61; bearing = 123f }
        assertEquals(0.0, MapUtils.findBearing(onMiddle, route)!!, 0.5)
        val offRoute = Location("").apply { latitude = 55.70; longitude = 37.50; bearing = 123f }
        assertEquals(123.0, MapUtils.findBearing(offRoute, route)!!, 0.001)
    }
}
