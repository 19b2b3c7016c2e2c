package n0

/** Stand-in: the shortened name of androidx's FastOutSlowInInterpolator, the same class. */
typealias b_2 = androidx.interpolator.view.animation.FastOutSlowInInterpolator
