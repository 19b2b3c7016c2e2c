/*
 * Builds Carto styles and vector elements for drawing a route: dp-sized marker styles from
 * drawable resources, 1 dp round-joined line styles, one marker per waypoint and a route line.
 * createMarkers and drawLine rely on createMarkerStyle and createLineStyle. drawLine fades a
 * freshly filled line from its current colour to the target colour through animateLineColor, and
 * coordinates are converted through MapUtils.
 */
package map

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.content.Context
import android.location.Location
import android.util.TypedValue
import androidx.core.content.ContextCompat
import app.ui2.AppUtils
import app.ui2.ThemeHandler
import com.carto.core.MapPos
import com.carto.core.MapPosVector
import com.carto.graphics.Color
import com.carto.styles.LineJoinType
import com.carto.styles.LineStyleBuilder
import com.carto.styles.MarkerStyleBuilder
import com.carto.utils.BitmapUtils
import com.carto.vectorelements.Line
import com.carto.vectorelements.Marker
import com.priravik.base.R

class MapGraphics {
    companion object Factory {
        fun createMarkerStyle(
            context: Context?,
            drawableRes: Int,
            sizeDp: Float
        ): MarkerStyleBuilder {
            return MarkerStyleBuilder().apply {
                setAnchorPoint(0.0f, 0.0f)
                // sizeDp is converted to pixels with the context's display metrics; for example, 6
                // dp at density 2.0 gives 12 px.
                size = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    sizeDp,
                    context?.resources?.displayMetrics
                )
                // Without a context, no bitmap is set on the builder.
                context?.let {
                    bitmap = BitmapUtils.createBitmapFromAndroidBitmap(
                        AppUtils.drawableToBitmap(
                            ContextCompat.getDrawable(
                                context,
                                drawableRes
                            )
                        )
                    )
                }
            }
        }

        /**
         * Width is 1 dp converted to pixels, and the colour is taken from the given ARGB int.
         */
        fun createLineStyle(context: Context?, lineStartColor: Int): LineStyleBuilder {
            return LineStyleBuilder().apply {
                color = Color(lineStartColor)
                width = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1.0f,
                    context?.resources?.displayMetrics
                )
                lineJoinType = LineJoinType.LINE_JOIN_TYPE_ROUND
            }
        }

        /**
         * Returns one marker per waypoint in order, the first using startIconId and all later ones
         * endIconId. For example, 4 points give a start, two middle and an end marker, 1 point
         * gives only a start marker, and a null or empty list gives an empty list.
         */
        fun createMarkers(
            context: Context?,
            waypoints: List<Location?>?,
            startIconId: Int = R.drawable.ic_white_dot_12dp,
            endIconId: Int = R.drawable.ic_yellow_dot_12dp,
            markerSize: Float = 6f
        ): List<Marker> {
            val markers = mutableListOf<Marker>()

            waypoints?.let { points ->
                if (points.isNotEmpty()) {
                    val startMarker =
                        Marker(MapPos(), createMarkerStyle(context, startIconId, markerSize).buildStyle())
                    // A null waypoint at any visited index ends the let block via return@let, so
                    // only the markers built before it are returned.
                    startMarker.setPos(MapUtils.toMapPos(points.getOrNull(0) ?: return@let))
                    startMarker.isVisible = true
                    markers.add(startMarker)

                    if (points.size >= 2) {
                        // The range excludes the first and last index; for 2 points it is empty
                        // and only the end marker follows.
                        for (i in 1 until (points.size - 1)) {
                            val middleMarker =
                                Marker(MapPos(), createMarkerStyle(context, endIconId, markerSize).buildStyle())
                            middleMarker.setPos(MapUtils.toMapPos(points.getOrNull(i) ?: return@let))
                            middleMarker.isVisible = true
                            markers.add(middleMarker)
                        }

                        val endMarker =
                            Marker(MapPos(), createMarkerStyle(context, endIconId, markerSize).buildStyle())
                        endMarker.setPos(MapUtils.toMapPos(points.getOrNull(points.size - 1) ?: return@let))
                        endMarker.isVisible = true
                        markers.add(endMarker)
                    }
                }
            }
            return markers
        }

        fun drawLine(
            context: Context?,
            line: Line?,
            waypoints: List<Location>?,
            lineStartColor: Int = if (ThemeHandler.getInstance().isDarkTheme()) AppUtils.resolveThemeInt(context, R.attr.AccentColor, android.graphics.Color.BLACK) else android.graphics.Color.BLACK
        ) {
            // Fewer than two waypoints hide the line instead of drawing it.
            if (waypoints != null && waypoints.size >= 2) {
                val mapPosVector = MapPosVector()
                for (location in waypoints) {
                    // Locations that MapUtils.isEmptyLocation reports as empty are left out, so
                    // the vector may hold fewer points than waypoints.
                    if (!MapUtils.isEmptyLocation(location)) {
                        mapPosVector.add(
                            MapUtils.latLonToMapPos(
                                location.longitude,
                                location.latitude
                            )
                        )
                    }
                }

                // On the first fill of an empty line, the colour animates over 400 ms from the
                // line's current style colour to lineStartColor. An already drawn line gets its
                // new positions and style at once; for a null line this check is false and the
                // safe calls below do nothing.
                if (line?.poses?.isEmpty() == true) {
                    line.poses = mapPosVector
                    line.isVisible = true
                    val valueAnimator = ValueAnimator.ofObject(
                        ArgbEvaluator(),
                        line.style?.color?.argb,
                        lineStartColor
                    )
                    valueAnimator.duration = 400
                    valueAnimator.addUpdateListener {
                        animateLineColor(line, context, it)
                    }
                    valueAnimator.start()
                } else {
                    line?.poses = mapPosVector
                    line?.style = createLineStyle(context, lineStartColor).buildStyle()
                    line?.isVisible = true
                }
            } else {
                line?.isVisible = false
            }
        }

        /**
         * Rebuilds the whole line style on every frame; runCatching absorbs a failed cast or style
         * error, so that frame is skipped.
         */
        private fun animateLineColor(line: Line?, context: Context?, it: ValueAnimator?) {
            runCatching {
                it?.let { it ->
                    val color = it.animatedValue as Int
                    line?.style = createLineStyle(context, color).buildStyle()
                }
            }
        }
    }
}
