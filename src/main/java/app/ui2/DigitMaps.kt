/*
 * Holds the two digit lookup tables used by the conversion functions, each the exact inverse of
 * the other.
 */
package app.ui2

class DigitMaps {
    companion object {
        // Latin digits to Extended Arabic-Indic (Persian) digits
        private val latinToPersian = hashMapOf<Char, Char>(
            '0' to '\u06F0',
            '1' to '\u06F1',
            '2' to '\u06F2',
            '3' to '\u06F3',
            '4' to '\u06F4',
            '5' to '\u06F5',
            '6' to '\u06F6',
            '7' to '\u06F7',
            '8' to '\u06F8',
            '9' to '\u06F9'
        )

        private val persianToLatin = hashMapOf<Char, Char>(
            '\u06F0' to '0',
            '\u06F1' to '1',
            '\u06F2' to '2',
            '\u06F3' to '3',
            '\u06F4' to '4',
            '\u06F5' to '5',
            '\u06F6' to '6',
            '\u06F7' to '7',
            '\u06F8' to '8',
            '\u06F9' to '9'
        )

        /**
         * Both getters return the shared mutable maps themselves, so any change a caller makes
         * affects every later conversion.
         */
        val LatinToPersian: HashMap<Char, Char>
            get() = latinToPersian
        val PersianToLatin: HashMap<Char, Char>
            get() = persianToLatin
    }
}
