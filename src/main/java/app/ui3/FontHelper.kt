package app.ui3

import android.widget.TextView

/** FontManager under the name some callers use: body and subtitle text regular, titles medium. */
object FontHelper {
    @JvmStatic fun applyFont(vararg views: TextView?) = FontManager.applyRegularTo(*views)

    @JvmStatic fun applySubtitleFont(vararg views: TextView?) = FontManager.applyRegularTo(*views)

    @JvmStatic fun applyTitleFont(vararg views: TextView?) = FontManager.applyMediumTo(*views)
}
