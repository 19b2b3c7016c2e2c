package androidx.transition

/** Stand-in: the shortened name of androidx.transition.AutoTransition (fade out, move, fade in). */
typealias b_2 = AutoTransition
