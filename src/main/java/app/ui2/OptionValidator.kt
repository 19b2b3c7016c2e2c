/*
 * Validates a textual option value against the option's numeric min and max, parsing it by the
 * option's declared type.
 */
package app.ui2

import app.wear.isInFloatRange
import app.wear.isInIntRange
import com.priravik.priravik.struct.Option

object OptionValidator {

    private fun checkFloatRange(min: String?, max: String?, value: String): Boolean {
        return runCatching {
            value.toFloat().isInFloatRange(min?.toFloatOrNull(), max?.toFloatOrNull())
        }.getOrDefault(false)
    }

    private fun checkIntRange(min: String?, max: String?, value: String): Boolean {
        return runCatching {
            value.toInt().isInIntRange(min?.toIntOrNull(), max?.toIntOrNull())
        }.getOrDefault(false)
    }

    fun isOptionValueValid(option: Option, optionValue: String?): Boolean {
        var isValid = true
        // Range checks run only when isMinMaxEmpty() is true and the value is non-blank; other
        // types and null or blank values pass. A value that fails to parse, such as "1.5" for an
        // integer, returns false.
        if (option.isMinMaxEmpty() && optionValue != null && !optionValue.isBlank()) {
            isValid = when (option.type) {
                "integer" -> checkIntRange(option.min, option.max, optionValue)
                "float" -> checkFloatRange(option.min, option.max, optionValue)
                else -> true
            }
        }
        return isValid
    }
}
