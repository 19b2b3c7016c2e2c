package utils

import com.priravik.priravik.struct.Option

/** app.ui2.OptionValidator under the name these callers import. */
object OptionValidator {
    @JvmStatic
    fun isOptionValueValid(option: Option, optionValue: String?): Boolean =
        app.ui2.OptionValidator.isOptionValueValid(option, optionValue)
}
