package app.ui2

import android.animation.AnimatorListenerAdapter

/** An animator listener whose calls do nothing, so a subclass overrides only the ones it needs. */
abstract class AnimatorListenerAdapter2 : AnimatorListenerAdapter()
