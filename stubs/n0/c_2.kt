package n0

/** Stand-in: the shortened name of androidx's LinearOutSlowInInterpolator, the same class. */
typealias c_2 = androidx.interpolator.view.animation.LinearOutSlowInInterpolator
