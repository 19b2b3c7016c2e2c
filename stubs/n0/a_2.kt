package n0

/** Stand-in: the shortened name of androidx's FastOutLinearInInterpolator, the same class. */
typealias a_2 = androidx.interpolator.view.animation.FastOutLinearInInterpolator
