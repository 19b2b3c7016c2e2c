package colors

import androidx.annotation.ColorInt
import androidx.core.graphics.ColorUtils
import app.map.ImageRenderer

/** The color with its alpha replaced (0 transparent .. 255 opaque). */
@ColorInt
fun @receiver:ColorInt Int.withAlpha(alpha: Int): Int = ColorUtils.setAlphaComponent(this, alpha)

/** "#000000" or "#FFFFFF", whichever reads on the given background (ImageRenderer's rule). */
fun contrastingColorForInt(@ColorInt color: Int): String = ImageRenderer.contrastingColorForInt(color)

object ColorTools {
    @JvmStatic
    @ColorInt
    fun withAlpha(@ColorInt color: Int, alpha: Int): Int = color.withAlpha(alpha)
}
