/*
 * Turns a ShapeableImageView into a rounded loading placeholder by replacing its drawable with an
 * auto-starting alpha shimmer and rounding every corner.
 */
package app.image

import android.content.Context
import app.ui2.ContextUtils
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.material.imageview.ShapeableImageView

fun ShapeableImageView.applyShimmer(context: Context) {
    val shimmer = Shimmer.AlphaHighlightBuilder()
        .setDuration(1500)
        .setBaseAlpha(0.6f)
        .setHighlightAlpha(1f)
        .setDirection(0)
        .setAutoStart(true).build()

    val shimmerDrawable = ShimmerDrawable()
    shimmerDrawable.setShimmer(shimmer)

    setImageDrawable(shimmerDrawable)
    // Copies the current shape model and replaces only the corner sizes, converting 24 dp to
    // pixels for the given context.
    shapeAppearanceModel =
        shapeAppearanceModel.toBuilder().setAllCornerSizes(ContextUtils.dpToPx(context, 24).toFloat()).build()
}
