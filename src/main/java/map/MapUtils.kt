/*
 * Converts between Android Location values and the map's projected MapPos coordinates, and answers
 * geometric questions over routes and vector tile features: the bearing of a route section, the
 * nearest point on a polyline, the sub-path between two points, a zoom level that fits some
 * bounds, and which building features lie near or under a tapped position. The generic helpers
 * accept Location, MapPos or GeoPoint and pass every input through toGeoPoint, so any other type
 * yields null and the helper falls back to its empty result. Segment distances, containment and
 * on-path tests come from GeometryUtils, while metre distances come from Location.distanceTo.
 * getClosestMapObjects builds MapObject values from the first vector tile layer's search hits, and
 * findClosestObject, mergeObjects and findObjectsAtPoint narrow and combine such lists by their
 * osmId and dbId pair. The helpers keep no state, except that isSameLocation with a precision
 * rewrites the coordinates of the locations passed to it.
 */
package map

import android.location.Location
import com.carto.core.MapBounds
import com.carto.core.MapPos
import com.carto.datasources.PersistentCacheTileDataSource
import com.carto.geometry.LineGeometry
import com.carto.geometry.MultiLineGeometry
import com.carto.geometry.MultiPolygonGeometry
import com.carto.geometry.PointGeometry
import com.carto.geometry.PolygonGeometry
import com.carto.layers.VectorTileLayer
import com.carto.search.SearchRequest
import com.carto.search.VectorTileSearchService
import com.carto.ui.MapView
import com.carto.vectorelements.Marker
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ceil
import kotlin.math.exp
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sin
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.MapObject

/**
 * Holds no instance state; every helper is reached through the companion object.
 */
class MapUtils {

    companion object {

        /**
         * Goes through latLonToMapPos, so the result is the same projected point createMapPos
         * gives for this longitude and latitude; altitude and bearing are not carried over.
         */
        fun toMapPos(location: Location): MapPos {
            return latLonToMapPos(
                location.longitude,
                location.latitude
            )
        }

        /**
         * Inverts the projection of createMapPos: x divided by 6378137 is the longitude in
         * radians, and the latitude is 90 degrees minus twice the arctangent of exp(-y / 6378137).
         * The returned Location has an empty provider and no bearing set.
         */
        fun toLocation(pos: MapPos): Location {
            val longitude = Math.toDegrees(
                pos.x / 6378137.0
            )
            // Wraps the longitude into [-180, 180): for 190 degrees, floor((180 + 190) / 360) is
            // 1, so 360 is subtracted and -170 is kept; values already in range give floor 0 and
            // pass unchanged, while exactly 180 becomes -180.
            val normalizedLong = longitude - floor(
                (180.0 + longitude) / 360.0
            ) * 360.0

            val latitude = Math.toDegrees(
                Math.toRadians(90.0) -
                        2 * atan(
                    exp(-1 * pos.y / 6378137.0)
                )
            )
            return Location("").apply {
                this.latitude = latitude
                this.longitude = normalizedLong
            }
        }

        /**
         * Returns the largest whole zoom level at which the bounds fit both the map height and
         * width, capped by the maximum of the view's zoom range; any null argument gives null
         * instead of a level.
         */
        fun maxZoom(
            view: MapView?,
            bounds: MapBounds?,
            mapWidth: Float?,
            mapHeight: Float?,
        ): Double? {
            if (view == null ||
                bounds == null ||
                mapWidth == null ||
                mapHeight == null
            ) {
                return null
            }
            // Both corners are turned into Locations so the latitude span can be measured in
            // Mercator units and the longitude span as a fraction of 360 degrees.
            val maxLocation = bounds.max.toLocation()
            val minLocation = bounds.min.toLocation()
            // mercatorY returns values in [-PI/2, PI/2], so dividing the difference by PI gives
            // the share of the whole world height that the bounds cover, from 0 to 1.
            val latitudeDiff = (mercatorY(
                maxLocation.latitude
            ) - mercatorY(
                minLocation.latitude
            )) / PI
            var longitudeDiff =
                maxLocation.longitude - minLocation.longitude
            // A negative span means the bounds cross the 180th meridian: min 170 and max -170 give
            // -340, and adding 360 yields the real 20 degree span.
            if (longitudeDiff < 0) {
                longitudeDiff += 360.0
            }
            val longitudeDiffNormalized = longitudeDiff / 360.0
            // Each axis gets its own zoom from zoomForScale and the smallest is taken, so the axis
            // that needs the most room decides; the zoom range maximum keeps very small bounds
            // from asking for a deeper level than the view allows.
            return min(
                zoomForScale(
                    mapHeight.toInt(),
                    view.options.tileDrawSize,
                    latitudeDiff
                ),
                min(
                    zoomForScale(
                        mapWidth.toInt(),
                        view.options.tileDrawSize,
                        longitudeDiffNormalized
                    ),
                    view.options.zoomRange.max.toDouble()
                )
            )
        }

        /**
         * Walks the route as consecutive point pairs and returns the bearing from the first to the
         * second point of the first pair whose section holds the given point, in degrees as
         * Location.bearingTo reports it; a null input or a null or empty list returns null.
         */
        fun <T, R> findBearing(
            locationOrGeoPoint: T?,
            geoPoints: List<R>?
        ): Double? {
            if (locationOrGeoPoint == null ||
                geoPoints.isNullOrEmpty()
            ) {
                return null
            }
            // Find bearing for the section where the point is located
            geoPoints.forEachIndexed { index, _ ->
                if (index + 1 < geoPoints.size
                ) {
                    // An entry that toGeoPoint cannot convert becomes null, and any pair
                    // containing it is skipped instead of failing.
                    val geoPoint1 = toGeoPoint(geoPoints[index])
                    val geoPoint2 = toGeoPoint(geoPoints[index + 1])
                    // A pair is used only if its two ends differ, lie more than 20 metres apart
                    // and the point is on the two-point path between them, so sections of 20
                    // metres or less never supply the bearing.
                    if (geoPoint1 != null &&
                        geoPoint2 != null &&
                        !isSameLocation(
                            GeoPoint.toLocation(
                                geoPoint1
                            ),
                            GeoPoint.toLocation(
                                geoPoint2
                            )
                        ) &&
                        distanceBetween(
                            geoPoint1,
                            geoPoint2
                        ) > 20f &&
                        isInsideArea(
                            locationOrGeoPoint,
                            listOf(
                                geoPoint1,
                                geoPoint2
                            )
                        )
                    ) {
                        // Because forEachIndexed is inline, this return leaves findBearing itself,
                        // so the first matching section wins and later ones are not checked.
                        return GeoPoint
                            .toLocation(geoPoint1)
                            .bearingTo(
                                GeoPoint
                                    .toLocation(geoPoint2)
                            )
                            .toDouble()
                    }
                }
            }

            // If bearing was not found,
            // return bearing provided in the location
            return (locationOrGeoPoint as? Location)?.bearing?.toDouble()
        }

        /**
         * Builds a plain Location with bearing 0 through createLocationWithBearing; all builders
         * here take longitude before latitude.
         */
        fun createLocation(
            longitude: Double,
            latitude: Double,
        ): Location {
            return createLocationWithBearing(
                longitude, latitude, 0.0
            )
        }

        /**
         * Sets only the coordinates and bearing on a Location with an empty provider; the bearing
         * is narrowed to Float, the type Location stores.
         */
        fun createLocationWithBearing(
            longitude: Double,
            latitude: Double,
            bearing: Double,
        ): Location {
            return Location("").apply {
                this.longitude = longitude
                this.latitude = latitude
                this.bearing = bearing.toFloat()
            }
        }

        /**
         * The 0,0 location returned here is exactly what isEmptyLocation treats as empty.
         */
        fun createOrigin(): Location {
            return createLocation(0.0, 0.0)
        }

        /**
         * Returns the closest point on the given point list to the input, together with the
         * distance GeometryUtils.distanceToSegment reported for it; a null input or a null or
         * empty list returns null.
         */
        fun <T, R> findNearestPoint(
            locationOrGeoPoint: T?,
            geoPoints: List<R>?
        ): Pair<Location, Double>? {
            if (locationOrGeoPoint == null ||
                geoPoints.isNullOrEmpty()
            ) {
                return null
            }
            // nearestPoint starts as the input point itself, so if no segment can be measured the
            // result is that point paired with -1.0.
            val point = toGeoPoint(locationOrGeoPoint)
            var nearestPoint = point
            // -1.0 means that no distance was calculated yet
            var minDistance = -1.0
            geoPoints.forEachIndexed { index, obj ->
                val geoPoint = toGeoPoint(obj)
                // The last entry is paired with the first, so the list is treated as a closed
                // ring: for points A, B, C the segments are AB, BC and CA. A single-entry list
                // gives one segment from that point to itself.
                val nextGeoPoint = toGeoPoint(
                    geoPoints[
                        if (index + 1 >= geoPoints.size) {
                            0
                        } else {
                            index + 1
                        }
                    ]
                )
                if (geoPoint != null &&
                    nextGeoPoint != null
                ) {
                    val distance = GeometryUtils.distanceToSegment(
                        point,
                        geoPoint,
                        nextGeoPoint
                    )
                    // Strict less-than keeps the earliest segment when two distances tie.
                    if (minDistance == -1.0 ||
                        distance < minDistance
                    ) {
                        nearestPoint = GeometryUtils.nearestPointOnSegment(
                            point,
                            geoPoint,
                            nextGeoPoint
                        )
                        minDistance = distance
                    }
                }
            }
            // nearestPoint is null only when the input could not be converted and no segment
            // replaced it.
            return nearestPoint?.let {
                Pair(
                    GeoPoint.toLocation(it),
                    minDistance
                )
            }
        }

        /**
         * Forward projection: x is 6378137 times the longitude in radians, and y is 3189068.5,
         * half of 6378137, times ln((1 + sin lat) / (1 - sin lat)). At latitude 0 the log term is
         * ln(1) = 0, so y is 0; at plus or minus 90 degrees the log term becomes infinite.
         */
        fun createMapPos(lng: Double, lat: Double): MapPos {
            return MapPos(
                6378137 * Math.toRadians(lng),
                ln(
                    (sin(Math.toRadians(lat)) + 1.0) / (1.0 - sin(Math.toRadians(lat)))
                ) * 3189068.5
            )
        }

        /**
         * Returns the first object with every later object of the same osmId and dbId folded into
         * it through mergeFrom; objects with a different id pair are left out, and an empty list
         * gives null. The returned object is the same instance as the first list entry, changed in
         * place by mergeFrom.
         */
        fun mergeObjects(objects: List<MapObject>): MapObject? {
            if (objects.isEmpty()) {
                return null
            }
            var mergedObject: MapObject? = null
            objects.forEach { obj ->
                val mo = mergedObject
                if (mo == null) {
                    mergedObject = obj
                } else if (mo.osmId == obj.osmId &&
                    mo.dbId == obj.dbId
                ) {
                    mo.mergeFrom(obj)
                }
            }
            return mergedObject
        }

        /**
         * Finds the object whose outline passes nearest to mapPos by measuring every segment of
         * polygons, lines and their multi forms, and returns it merged with same-id objects from
         * the list plus the distance rounded up to a whole number. A null or empty list, no
         * segment at a nonzero distance, or any exception during the scan gives null.
         */
        fun findClosestObject(
            mapPos: MapPos,
            mapObjects: List<MapObject>?
        ): Pair<MapObject, Int>? {
            return runCatching {
                if (mapObjects.isNullOrEmpty()) {
                    null
                } else {
                    val geoPoint = GeoPoint.fromLocation(toLocation(mapPos))
                    // Int.MAX_VALUE means no distance has been recorded yet; it is checked again
                    // before the result is built.
                    var minDistance: Int = Int.MAX_VALUE
                    var closestObject: MapObject? = null
                    // Point geometries and any other kinds fall into the empty else branch and
                    // never become candidates.
                    mapObjects.forEach { obj ->
                        when (obj.geometry) {
                            is PolygonGeometry -> {
                                (obj.geometry as PolygonGeometry)
                                    .poses
                                    .toGeoPoints()
                                    .run {
                                        // Polygon rings are closed: the last vertex is joined back
                                        // to the first, so a triangle ABC is measured along AB, BC
                                        // and CA.
                                        if (size >= 2) {
                                            forEachIndexed { index, min ->
                                                val distance = ceil(
                                                    GeometryUtils.distanceToSegment(
                                                        geoPoint,
                                                        min,
                                                        get(
                                                            if (index + 1 >= size) {
                                                                0
                                                            } else {
                                                                index + 1
                                                            }
                                                        )
                                                    )
                                                ).toInt()
                                                // Distances are rounded up before comparing, so 0.3
                                                // counts as 1 and only an exact 0 is skipped; a
                                                // point lying exactly on an outline does not select
                                                // that object through that segment. Equal rounded
                                                // distances keep the object found first.
                                                if (distance in 1 until minDistance) {
                                                    closestObject = obj
                                                    minDistance = distance
                                                }
                                            }
                                        }
                                    }
                            }

                            is LineGeometry -> {
                                (obj.geometry as LineGeometry)
                                    .poses
                                    .toGeoPoints()
                                    .run {
                                        if (size >= 2) {
                                            forEachIndexed { index, min ->
                                                val nextIndex = index + 1
                                                // Lines are open, so the last vertex starts no
                                                // segment: points A, B, C give only AB and BC.
                                                if (nextIndex < this.size) {
                                                    val distance: Int = ceil(
                                                        GeometryUtils.distanceToSegment(
                                                            geoPoint,
                                                            min,
                                                            get(nextIndex)
                                                        )
                                                    ).toInt()
                                                    if (distance in 1 until minDistance) {
                                                        closestObject = obj
                                                        minDistance = distance
                                                    }
                                                }
                                            }
                                        }
                                    }
                            }

                            is MultiLineGeometry -> {
                                (obj.geometry as MultiLineGeometry)
                                    .run {
                                        // Each part of a multi-line is scanned as an open line,
                                        // and any single part can make the whole object the
                                        // closest one.
                                        repeat(geometryCount) { iAll ->
                                            getGeometry(iAll)
                                                .poses
                                                .toGeoPoints()
                                                .run {
                                                    if (size >= 2) {
                                                        forEachIndexed { index, min ->
                                                            val nextIndex = index + 1
                                                            if (nextIndex < size) {
                                                                val distance = ceil(
                                                                    GeometryUtils.distanceToSegment(
                                                                        geoPoint,
                                                                        min,
                                                                        get(nextIndex)
                                                                    )
                                                                ).toInt()
                                                                if (distance in 1 until minDistance) {
                                                                    closestObject = obj
                                                                    minDistance = distance
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                        }
                                    }
                            }

                            is MultiPolygonGeometry -> {
                                (obj.geometry as MultiPolygonGeometry).run {
                                    // Each polygon part is scanned as a closed ring, as in the
                                    // single polygon case.
                                    repeat(geometryCount) { iAll ->
                                        getGeometry(iAll)
                                            .poses
                                            .toGeoPoints()
                                            .run {
                                                if (size >= 2) {
                                                    forEachIndexed { index, min ->
                                                        val distance = ceil(
                                                            GeometryUtils.distanceToSegment(
                                                                geoPoint,
                                                                min,
                                                                get(
                                                                    if (index + 1 >= size) {
                                                                        0
                                                                    } else {
                                                                        index + 1
                                                                    }
                                                                )
                                                            )
                                                        ).toInt()
                                                        if (distance in 1 until minDistance) {
                                                            closestObject = obj
                                                            minDistance = distance
                                                        }
                                                    }
                                                }
                                            }
                                    }
                                }
                            }

                            else -> {}
                        }
                    }
                    // The closest object goes first so mergeObjects uses it as the base, and
                    // objects from the input list sharing its osmId and dbId are merged into it;
                    // objects with other ids are left out.
                    val candidates = mutableListOf<MapObject>()
                    closestObject?.let {
                        candidates.add(it)
                    }
                    candidates.addAll(mapObjects)
                    val mergedObject = mergeObjects(candidates)
                    // Without a recorded distance the merged object is just the first input entry,
                    // so nothing is returned.
                    if (mergedObject != null &&
                        minDistance != Int.MAX_VALUE
                    ) {
                        Pair(
                            mergedObject,
                            minDistance
                        )
                    } else {
                        null
                    }
                }
            }.getOrNull()
        }

        /**
         * Runs a vector tile feature search around mapPos on the IO dispatcher and returns
         * building MapObjects built from the hits. They are gathered in a HashSet, so duplicates
         * collapse by MapObject equality and the order of hits is not kept; with no
         * VectorTileLayer in the view the list is empty.
         */
        suspend fun getClosestMapObjects(
            view: MapView,
            mapPos: MapPos,
            searchRadiusMeters: Float,
            insideOfNearbyBuilding: Boolean,
            cacheOnly: Boolean
        ): List<MapObject> {
            // The handler looks up the first VectorTileLayer and switches cache-only mode off on
            // its data source when that is a PersistentCacheTileDataSource, swallowing any error
            // raised while doing so.
            return withContext(
                Dispatchers.IO + CoroutineExceptionHandler { _, _ ->
                    if (cacheOnly) {
                        // Leave the cache-only mode after a failed search
                        runCatching {
                            val count = view.layers.count()
                            for (index in 0 until count) {
                                if (view.layers[index] is VectorTileLayer) {
                                    val vectorTileLayer = view.layers[index] as? VectorTileLayer
                                    (vectorTileLayer?.dataSource as? PersistentCacheTileDataSource)
                                        ?.setCacheOnlyMode(false)
                                    break
                                }
                            }
                        }
                    }
                }
            ) {
                val mapObjects = HashSet<MapObject>()
                var vectorTileLayer: VectorTileLayer? = null
                val count = view.layers.count()
                // Only the first VectorTileLayer in the view's layer order is searched; later
                // vector layers are ignored.
                for (index in 0 until count) {
                    if (view.layers[index] is VectorTileLayer) {
                        vectorTileLayer = view.layers[index] as VectorTileLayer
                        break
                    }
                }
                if (vectorTileLayer != null) {
                    val dataSource = vectorTileLayer.dataSource
                    // Cache-only mode makes the search use cached tiles without fetching new ones.
                    // It is switched back off right after findFeatures returns or throws.
                    if (cacheOnly) {
                        (dataSource as? PersistentCacheTileDataSource)
                            ?.setCacheOnlyMode(true)
                    }
                    val features = try {
                        VectorTileSearchService(
                        dataSource,
                        vectorTileLayer.tileDecoder
                    )
                        .findFeatures(
                            SearchRequest().apply {
                                // mapPos is placed in the data source's own projection, so it has
                                // to be a projected MapPos such as createMapPos returns, not
                                // degrees.
                                setProjection(dataSource.projection)
                                setGeometry(
                                    PointGeometry(
                                        mapPos
                                    )
                                )
                                setSearchRadius(searchRadiusMeters)
                            }
                        )
                    } finally {
                        if (cacheOnly) {
                            (dataSource as? PersistentCacheTileDataSource)
                                ?.setCacheOnlyMode(false)
                        }
                    }
                    val foundObjects = mutableListOf<MapObject>()
                    for (index in 0 until features.featureCount) {
                        val vectorElementFeature = features.getFeature(index)
                        // Only hits from the buildings and buildings_names tile layers become
                        // MapObjects; hits from every other layer are skipped.
                        if (vectorElementFeature.layerName == "buildings" ||
                            vectorElementFeature.layerName == "buildings_names"
                        ) {
                            // Each id is read as a long only when its key exists; a value that
                            // cannot be read as a long becomes null instead of aborting the
                            // search.
                            var osmId =
                                if (vectorElementFeature.properties
                                        .containsObjectKey("osm_id")
                                ) {
                                    runCatching {
                                        vectorElementFeature.properties
                                            .getObjectElement("osm_id")
                                            .long
                                    }
                                        .getOrNull()
                                } else {
                                    null
                                }
                            val dbId =
                                if (vectorElementFeature.properties
                                        .containsObjectKey("db_id")
                                ) {
                                    runCatching {
                                        vectorElementFeature.properties
                                            .getObjectElement("db_id")
                                            .long
                                    }
                                        .getOrNull()
                                } else {
                                    null
                                }
                            // object_id is a fallback used only when neither osm_id nor db_id
                            // produced a value, and it is stored as the osmId.
                            if (osmId == null && dbId == null) {
                                osmId =
                                    if (vectorElementFeature.properties
                                            .containsObjectKey("object_id")
                                    ) {
                                        runCatching {
                                            vectorElementFeature.properties.getObjectElement("object_id").long
                                        }
                                            .getOrNull()
                                    } else {
                                        null
                                    }
                            }
                            // A feature with no usable id is dropped, since merging and matching
                            // here compare objects by osmId and dbId.
                            if (osmId != null || dbId != null) {
                                foundObjects.add(
                                    MapObject(
                                        osmId,
                                        dbId,
                                        vectorElementFeature.layerName,
                                        if (vectorElementFeature.properties.containsObjectKey("street_name")) {
                                            runCatching {
                                                vectorElementFeature.properties.getObjectElement("street_name").string
                                            }
                                                .getOrNull()
                                        } else {
                                            null
                                        },
                                        if (vectorElementFeature.properties.containsObjectKey("name")
                                        ) {
                                            runCatching {
                                                vectorElementFeature.properties.getObjectElement("name").string
                                            }
                                                .getOrNull()
                                        } else {
                                            null
                                        },
                                        vectorElementFeature.geometry
                                    )
                                )
                            }
                        }
                    }
                    // With insideOfNearbyBuilding set, only objects whose geometry contains or
                    // runs through the searched point are kept, as decided by findObjectsAtPoint;
                    // otherwise every building hit within the radius is returned.
                    if (insideOfNearbyBuilding) {
                        mapObjects.addAll(
                            findObjectsAtPoint(
                                GeoPoint.fromLocation(toLocation(mapPos)),
                                foundObjects
                            )
                        )
                    } else {
                        mapObjects.addAll(foundObjects)
                    }
                }
                mapObjects.toList()
            }
        }

        /**
         * Returns the distance in metres from Location.distanceTo between two inputs of any type
         * toGeoPoint accepts. A null or unconvertible input, or any exception, gives 0, so a
         * result of 0 cannot tell a failure from two equal points.
         */
        fun <T, R> distanceBetween(
            locationOrGeoPoint1: T?,
            locationOrGeoPoint2: R?
        ): Float {
            return runCatching {
                val geopoint1 = toGeoPoint(locationOrGeoPoint1)
                val geopoint2 = toGeoPoint(
                    locationOrGeoPoint2
                )
                if (geopoint1 != null && geopoint2 != null) {
                    // Both points are rebuilt as Locations because distanceTo is only available on
                    // Location.
                    val location1 = createLocation(
                        geopoint1.longitude,
                        geopoint1.latitude
                    )
                    val location2 = createLocation(
                        geopoint2.longitude,
                        geopoint2.latitude
                    )
                    location1.distanceTo(location2)
                } else {
                    0.0f
                }
            }
                .getOrDefault(0.0f)
        }

        /**
         * Returns the objects from the list whose geometry holds the point: polygons and
         * multi-polygon parts must contain it, while lines and multi-line parts must pass within
         * the 5.0 tolerance given to isLocationOnPath. Geometries of any other kind never match.
         */
        fun findObjectsAtPoint(point: GeoPoint, objects: List<MapObject>): List<MapObject> {
            val objectsToRemove = mutableListOf<MapObject>()
            for (geometry in objects) {
                when (geometry.geometry) {
                    is PolygonGeometry -> {
                        if (GeometryUtils.containsLocation(
                                point,
                                (geometry.geometry as PolygonGeometry)
                                    .poses
                                    .toGeoPoints(),
                                true
                            )
                        ) {
                            objectsToRemove.add(geometry)
                        }
                    }

                    is LineGeometry -> {
                        if (GeometryUtils.isLocationOnPath(
                                point,
                                (geometry.geometry as LineGeometry)
                                    .poses
                                    .toGeoPoints(),
                                true,
                                5.0
                            )
                        ) {
                            objectsToRemove.add(geometry)
                        }
                    }

                    is MultiLineGeometry -> {
                        (geometry.geometry as MultiLineGeometry)
                            .run {
                                // A multi geometry is added once for every matching part, so the
                                // match list can hold the same object more than once.
                                repeat(geometryCount) {
                                    if (GeometryUtils.isLocationOnPath(
                                            point,
                                            getGeometry(it).poses.toGeoPoints(),
                                            true,
                                            5.0
                                        )
                                    ) {
                                        objectsToRemove.add(geometry)
                                    }
                                }
                            }
                    }

                    is MultiPolygonGeometry -> {
                        (geometry.geometry as MultiPolygonGeometry)
                            .run {
                                repeat(geometryCount) {
                                    if (GeometryUtils.containsLocation(
                                            point,
                                            getGeometry(it).poses.toGeoPoints(),
                                            true
                                        )
                                    ) {
                                        objectsToRemove.add(geometry)
                                    }
                                }
                            }
                    }
                }
            }
            // The result is built by id, not by identity: each input object is added once for
            // every match sharing its osmId and dbId. An object can therefore appear several
            // times, and an object whose own geometry missed the point is still included when a
            // matched object has its ids; input order is kept.
            return mutableListOf<MapObject>().apply {
                objects.forEach { obj ->
                    objectsToRemove.forEach { detail ->
                        if (
                            obj.osmId == detail.osmId &&
                            obj.dbId == detail.dbId
                        ) {
                            add(obj)
                        }
                    }
                }
            }
        }

        /**
         * Returns the stretch of a route from one point to another: the first point, the route
         * vertices strictly between the two segments they lie on, and the second point. Null comes
         * back when either input or the list is missing, either point cannot be converted, or
         * either point is not on the whole route.
         */
        fun <T, R> getPathBetween(
            locationOrGeoPoint1: T?,
            locationOrGeoPoint2: T?,
            geoPoints: List<R>?
        ): List<Location>? {
            return if (locationOrGeoPoint1 == null ||
                locationOrGeoPoint2 == null ||
                geoPoints.isNullOrEmpty()
            ) {
                null
            } else {
                val geoPoint1 = toGeoPoint(locationOrGeoPoint1)
                val geoPoint2 = toGeoPoint(
                    locationOrGeoPoint2
                )
                // Entries that toGeoPoint cannot convert are dropped here, so every index below
                // refers to this filtered list, not to geoPoints.
                val geoPoints3 = geoPoints.mapNotNull { toGeoPoint(it) }
                if (geoPoint1 == null ||
                    !GeometryUtils.isLocationOnPath(
                        geoPoint1,
                        geoPoints3,
                        true
                    ) ||
                    geoPoint2 == null ||
                    !GeometryUtils.isLocationOnPath(
                        geoPoint2,
                        geoPoints3,
                        true
                    )
                ) {
                    null
                } else {
                    mutableListOf<Location>().apply {
                        var islocationOrGeoPoint1Found = -1
                        var islocationOrGeoPoint2Found = -1
                        // The first point records the start index of the first segment it lies on,
                        // and the second point records the end index of the first segment it lies
                        // on; the scan stops once both are known.
                        for (index in geoPoints3.indices) {
                            val nextIndex = index.inc()
                            // nextIndex can be out of bounds
                            if (nextIndex < geoPoints3.size) {
                                if (islocationOrGeoPoint1Found == -1 &&
                                    GeometryUtils.isLocationOnPath(
                                        geoPoint1,
                                        listOf(
                                            geoPoints3[index],
                                            geoPoints3[nextIndex]
                                        ),
                                        true
                                    )
                                ) {
                                    islocationOrGeoPoint1Found = index
                                }
                                if (islocationOrGeoPoint2Found == -1 &&
                                    GeometryUtils.isLocationOnPath(
                                        geoPoint2,
                                        listOf(geoPoints3[index], geoPoints3[nextIndex]),
                                        true
                                    )
                                ) {
                                    islocationOrGeoPoint2Found = nextIndex
                                }
                                if (islocationOrGeoPoint1Found >= 0 &&
                                    islocationOrGeoPoint2Found >= 0
                                ) {
                                    break
                                }
                            }
                        }
                        // For vertices V0 to V4 with the first point on V1–V2 and the second on
                        // V3–V4, the indices are 1 and 4, so the output is the first point, V2, V3
                        // and the second point. Both points on the same segment, or the second
                        // point on an earlier segment, leave the range empty and give just the two
                        // points; if a point matched no single segment, the list stays empty.
                        if (islocationOrGeoPoint1Found >= 0 &&
                            islocationOrGeoPoint2Found >= 0
                        ) {
                            add(
                                GeoPoint.toLocation(
                                    geoPoint1
                                )
                            )
                            geoPoints3.forEachIndexed { index, geoPoint ->
                                if (index in islocationOrGeoPoint1Found.inc()..islocationOrGeoPoint2Found.dec()) {
                                    add(
                                        GeoPoint
                                            .toLocation(geoPoint)
                                    )
                                }
                            }
                            add(
                                GeoPoint.toLocation(
                                    geoPoint2
                                )
                            )
                        }
                    }
                }
            }
        }

        /**
         * Treats null and the exact 0,0 location, such as createOrigin returns, as empty; a
         * location merely near 0,0 is not empty.
         */
        fun isEmptyLocation(location: Location?): Boolean {
            return location == null ||
                    (
                            location.latitude == 0.0 &&
                                    location.longitude == 0.0
                            )
        }

        /**
         * The MapPos is turned back into degrees first, so only a position whose longitude and
         * latitude both come out exactly 0 counts as empty.
         */
        fun isEmptyMapPos(location: MapPos): Boolean {
            return isEmptyLocation(mapPosToLocation(location))
        }

        /**
         * True when both values are null or both are exactly 0.0; one null and one 0.0 gives
         * false. The && checks bind before the ||.
         */
        fun isZeroOrNull(value: Double?, other: Double?): Boolean {
            return value == null && other == null ||
                    value == 0.0 && other == 0.0
        }

        /**
         * Compares latitude and longitude with exact Double equality, and optionally the bearing
         * and the provider too. Two nulls count as the same, one null does not.
         */
        fun isSameLocation(
            location: Location?,
            locationOrGeoPoint: Location?,
            precision: Int? = null,
            includeBearing: Boolean = false,
            includeSource: Boolean = false
        ): Boolean {
            if (location == null &&
                locationOrGeoPoint == null
            ) {
                return true
            } else if (location == null ||
                locationOrGeoPoint == null
            ) {
                return false
            }
            // With a precision, the coordinates of both arguments are rounded in place to that
            // many decimal places, so the callers' Location objects keep the rounded values
            // afterwards; precision 3 turns 52.123456 into 52.123.
            precision?.let {
                val p = 10.0.pow(it)
                location.latitude = round(location.latitude * p) / p
                location.longitude = round(location.longitude * p) / p
                locationOrGeoPoint.latitude =
                    round(locationOrGeoPoint.latitude * p) / p
                locationOrGeoPoint.longitude =
                    round(locationOrGeoPoint.longitude * p) / p
            }
            return location.latitude == locationOrGeoPoint.latitude &&
                    location.longitude == locationOrGeoPoint.longitude &&
                    (!includeBearing ||
                            location.bearing == locationOrGeoPoint.bearing) &&
                    (!includeSource ||
                            location.provider == locationOrGeoPoint.provider)
        }

        fun isSameMapPos(pos: MapPos?, mapPos: MapPos?): Boolean {
            if (pos == null && mapPos == null) {
                return true
            } else if (pos == null || mapPos == null) {
                return false
            }
            // Each coordinate is truncated toward zero before comparing, so 10.9 and 10.1 match,
            // and -0.5 and 0.5 both become 0; positions almost two units apart across zero, or
            // just under one unit apart elsewhere, can count as the same.
            return pos.x.toInt() == mapPos.x.toInt() &&
                    pos.y.toInt() == mapPos.y.toInt() &&
                    pos.z.toInt() == mapPos.z.toInt()
        }

        /**
         * Converts the point and each list entry with toGeoPoint, dropping entries it cannot
         * convert, and answers with GeometryUtils.isLocationOnPath over the remaining points; a
         * null point or no convertible entries gives false. findBearing calls it with just the two
         * ends of one section.
         */
        fun <T, R> isInsideArea(
            locationOrGeoPoint: T?,
            vectorElementGeometry: List<R>?
        ): Boolean {
            val point = toGeoPoint(locationOrGeoPoint)
            val poly: MutableList<GeoPoint> = mutableListOf()
            vectorElementGeometry?.forEach {
                toGeoPoint(it)?.run {
                    poly.add(this)
                }
            }
            return point != null &&
                    poly.isNotEmpty() &&
                    GeometryUtils.isLocationOnPath(
                        point,
                        poly,
                        true
                    )
        }

        /**
         * The single conversion step for the generic helpers: a Location or a MapPos is turned
         * into a GeoPoint, a GeoPoint is returned as it is, and null or any other type gives null,
         * which callers treat as an unusable entry.
         */
        fun toGeoPoint(locationOrGeoPoint: Any?): GeoPoint? {
            return when (locationOrGeoPoint) {
                is Location ->
                    GeoPoint
                        .fromLocation(
                            locationOrGeoPoint
                        )

                is MapPos ->
                    GeoPoint
                        .fromLocation(
                            locationOrGeoPoint.toLocation()
                        )

                is GeoPoint ->
                    locationOrGeoPoint

                else -> null
            }
        }

        fun mapPosToLocation(location: MapPos): Location {
            return toLocation(location)
        }

        /**
         * The position is the centre of the marker's geometry converted back to degrees, and the
         * bearing is taken from the marker's rotation.
         */
        fun markerLocation(marker: Marker): Location {
            return mapPosToLocation(marker.geometry.centerPos)
                .apply {
                    bearing = marker.rotation
                }
        }

        /**
         * Same result as createMapPos, with the same longitude-first order.
         */
        fun latLonToMapPos(lLongitude: Double, lLatitude: Double): MapPos {
            return createMapPos(
                lLongitude,
                lLatitude
            )
        }

        /**
         * Returns half the Mercator y of a latitude in degrees: 0.5 * ln((1 + sin) / (1 - sin)) is
         * clamped to [-PI, PI] and halved, so the result lies in [-PI/2, PI/2]. Latitude 0 gives
         * 0, and the clamp keeps the poles finite.
         */
        private fun mercatorY(
            lat: Double,
        ): Double {
            val sinLat = sin(
                lat * PI / 180
            )
            val y = ln(
                (1.0 + sinLat) / (1.0 - sinLat)
            ) / 2.0

            return max(
                min(y, PI),
                -PI
            ) / 2.0
        }

        /**
         * Gives the whole zoom level at which a span covering the given share of the world fits in
         * mapSize pixels. mapSize / tileSize is integer division, so 1080 and 256 give 4; with
         * scale 0.25 the ratio is 16, log2 is 4 and the zoom is 4. If mapSize is smaller than
         * tileSize the quotient is 0 and the result is negative infinity.
         */
        private fun zoomForScale(
            mapSize: Int,
            tileSize: Int,
            scale: Double,
        ): Double {
            return floor(
                ln(
                    mapSize / tileSize / scale
                ) / ln(2.0)
            )
        }
    }

}
