/*
 * Converts text between Cyrillic and a Latin spelling in both directions. transliterateToLatin
 * uppercases each character, looks it up with toLatinChar, then lowercases the result where the
 * source was lowercase. transliterateToCyrillic scans left to right and tries J-sequences first,
 * then H-digraphs, then single letters, restoring case with applyCase. Both methods return an
 * empty string instead of throwing.
 */
package app.ui2

import java.util.Locale

object Transliterator {
    /**
     * The mapping tables produce uppercase letters, so lowering is the only case change needed.
     */
    private fun applyCase(c: Char, lower: Boolean): Char =
        if (lower) c.lowercaseChar() else c

    /**
     * Only uppercase Cyrillic letters are keys. Lowercase Cyrillic and every other character come
     * back unchanged, so callers uppercase first.
     */
    fun toLatinChar(ch: Char): String =
        runCatching {
            when (ch) {
                'А' -> "A"
                'Б' -> "B"
                'В' -> "V"
                'Г' -> "G"
                'Д' -> "D"
                'Е' -> "E"
                'Ё' -> "JO"
                'Ж' -> "ZH"
                'З' -> "Z"
                'И' -> "I"
                'Й' -> "Y"
                'К' -> "K"
                'Л' -> "L"
                'М' -> "M"
                'Н' -> "N"
                'О' -> "O"
                'П' -> "P"
                'Р' -> "R"
                'С' -> "S"
                'Т' -> "T"
                'У' -> "U"
                'Ф' -> "F"
                'Х' -> "KH"
                'Ц' -> "C"
                'Ч' -> "CH"
                'Ш' -> "SH"
                'Щ' -> "SHH"
                'Ъ' -> "JHH"
                'Ы' -> "IH"
                'Ь' -> "JH"
                'Э' -> "EH"
                'Ю' -> "JU"
                'Я' -> "JA"
                else -> ch.toString()
            }
        }.getOrDefault("")

    fun transliterateToLatin(s: String): String =
        runCatching {
            buildString(s.length * 2) {
                s.forEach { c ->
                    val uc = c.uppercaseChar()
                    val r = toLatinChar(uc)
                    // Case comes from the source character: щ maps to SHH and is lowered to shh,
                    // while Ж stays ZH.
                    append(if (c == uc) r else r.lowercase(Locale.ROOT))
                }
            }
        }.getOrDefault("")

    /**
     * An unknown sequence throws IllegalArgumentException. The whole output is then discarded and
     * an empty string is returned.
     */
    fun transliterateToCyrillic(s: String): String =
        runCatching {
            buildString(s.length) {
                var i = 0
                while (i < s.length) {
                    // Only the first letter of a sequence sets the case, so Zh and ZH both give Ж,
                    // and zH gives ж.
                    val isLower = s[i].isLowerCase()
                    val up = s[i].uppercaseChar()
                    when {
                        // 'J' always starts a two- or three-letter sequence (JO, JH, JHH, JU, JA)
                        up == 'J' -> {
                            // If J is the last character, continue skips the final increment with
                            // i already at the end, so a trailing J adds nothing.
                            i++
                            val nxt = s.getOrNull(i) ?: continue
                            val cyr = when (nxt.uppercaseChar()) {
                                'O' -> 'Ё'
                                'H' -> {
                                    if (s.getOrNull(i + 1)?.uppercaseChar() == 'H') {
                                        i++
                                        'Ъ'
                                    } else
                                        'Ь'
                                }
                                'U' -> 'Ю'
                                'A' -> 'Я'
                                else -> throw IllegalArgumentException("Illegal transliterated symbol '${nxt.uppercaseChar()}' at position $i")
                            }
                            append(applyCase(cyr, isLower))
                        }
                        // This branch is tested after the J case because J has no entry here. Any
                        // other letter before H, such as the A in AH, throws. A lone H falls
                        // through to the single-letter table.
                        s.getOrNull(i + 1)?.uppercaseChar() == 'H' -> {
                            val cyr = when (up) {
                                'Z' -> 'Ж'
                                'K' -> 'Х'
                                'C' -> 'Ч'
                                'S' -> {
                                    // Tracing SHH from i=0: this step moves i to 1, the shared
                                    // step below moves it to 2, and the loop end moves it to 3,
                                    // past all three letters.
                                    if (s.getOrNull(i + 2)?.uppercaseChar() == 'H') {
                                        i++
                                        'Щ'
                                    } else
                                        'Ш'
                                }
                                'E' -> 'Э'
                                'I' -> 'Ы'
                                else -> throw IllegalArgumentException("Illegal transliterated symbol '$up' at position $i")
                            }
                            i++
                            append(applyCase(cyr, isLower))
                        }
                        else -> {
                            // Q, W, X, a lone H, digits and punctuation pass through unchanged,
                            // keeping their case.
                            when (up) {
                                'A' -> append(applyCase('А', isLower))
                                'B' -> append(applyCase('Б', isLower))
                                'V' -> append(applyCase('В', isLower))
                                'G' -> append(applyCase('Г', isLower))
                                'D' -> append(applyCase('Д', isLower))
                                'E' -> append(applyCase('Е', isLower))
                                'Z' -> append(applyCase('З', isLower))
                                'I' -> append(applyCase('И', isLower))
                                'Y' -> append(applyCase('Й', isLower))
                                'K' -> append(applyCase('К', isLower))
                                'L' -> append(applyCase('Л', isLower))
                                'M' -> append(applyCase('М', isLower))
                                'N' -> append(applyCase('Н', isLower))
                                'O' -> append(applyCase('О', isLower))
                                'P' -> append(applyCase('П', isLower))
                                'R' -> append(applyCase('Р', isLower))
                                'S' -> append(applyCase('С', isLower))
                                'T' -> append(applyCase('Т', isLower))
                                'U' -> append(applyCase('У', isLower))
                                'F' -> append(applyCase('Ф', isLower))
                                'C' -> append(applyCase('Ц', isLower))
                                else -> append(applyCase(up, isLower))
                            }
                        }
                    }
                    i++
                }
            }
        }.getOrDefault("")
}
