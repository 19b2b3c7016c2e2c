/*
 * Concatenates all strings into one byte array, keeping only each character code's low eight bits.
 */
package app.bytes

fun joinToBytes(strings: Array<String>): ByteArray {
    val data = ByteArray(strings.sumOf { it.length })
    var index = 0
    strings.forEach {
        for (i in 0 until it.length) {
            data[index++] = it[i].code.toByte()
        }
    }
    return data
}
