package animation

import android.view.animation.DecelerateInterpolator

/** Starts fast and settles gently, for views that slide into place. */
class SlideUpInterpolator : DecelerateInterpolator(2f)
