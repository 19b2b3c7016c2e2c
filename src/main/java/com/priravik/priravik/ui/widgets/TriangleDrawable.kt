/*
 * A ColorDrawable that fills an upward-pointing triangle in the given color. The path is rebuilt
 * whenever the bounds change, and built lazily on the first draw if no bounds change came first.
 */
package com.priravik.priravik.ui.widgets

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable

class TriangleDrawable(color: Int): ColorDrawable() {

    private var path: Path? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.style = Paint.Style.FILL
        this.color = color
    }

    @Synchronized
    private fun updatePath(bounds: Rect?) {
        if (bounds == null) return
        // The base runs along the bottom edge and the apex sits at top center: for 100 by 50
        // bounds the points are (0,50), (50,0) and (100,50).
        path = Path().apply {
            moveTo(0f, bounds.height().toFloat())
            lineTo(bounds.width() / 2f, 0f)
            lineTo(bounds.width().toFloat(), bounds.height().toFloat())
            lineTo(0f,  bounds.height().toFloat())
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawColor(Color.TRANSPARENT)

        if (path == null) {
            updatePath(bounds)
        }

        path?.run { canvas.drawPath(this, paint) }
    }

    override fun onBoundsChange(bounds: Rect?) {
        super.onBoundsChange(bounds)
        updatePath(bounds)
    }
}
