package app.image

import android.content.Context
import app.ui2.ContextUtils
import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerDrawable
import com.google.android.material.imageview.ShapeableImageView

fun ShapeableImageView.applyShimmer(context: Context) {
    val shimmer = Shimmer.AlphaHighlightBuilder()
        .j(1500)
        .f(0.6f)
        .n(1f)
        .h(0)
        .e(true).build()

    val shimmerDrawable = ShimmerDrawable()
    shimmerDrawable.setShimmer(shimmer)

    // The shimmer drawable replaces whatever image this view already shows.
    setImageDrawable(shimmerDrawable)
    shapeAppearanceModel =
        shapeAppearanceModel.v().o(ContextUtils.dpToPx(context, 24)).m()
}
