/*
 * Defines the three theme choices as fixed instances. Each has a code string and a string resource
 * id for its label.
 */
package app.settings

import android.content.Context
import androidx.annotation.StringRes
import com.priravik.base.R

class Theme(val code: String, @StringRes val name: Int) {
    companion object {
        private val FOLLOW_SYSTEM = Theme("follow_system", R.string.FollowSystem)
        private val DARK = Theme("dark", R.string.DarkTheme)
        private val LIGHT = Theme("light", R.string.LightTheme)

        fun getDark(): Theme = DARK

        fun getFollowSystem(): Theme = FOLLOW_SYSTEM

        fun getLight(): Theme = LIGHT

        /**
         * Returns a new list on each call in the order follow system, dark, light.
         */
        fun getAll(): List<Theme> = listOf(getFollowSystem(), getDark(), getLight())
    }

    /**
     * name holds a resource id, not text. The label is resolved from that id and is null when
     * context is null.
     */
    fun getLabel(context: Context?): String? = context?.getString(name)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Theme) return false

        if (code != other.code) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        result = 31 * result + name
        return result
    }

    override fun toString(): String {
        return "Theme(code=$code, name=$name)"
    }
}
