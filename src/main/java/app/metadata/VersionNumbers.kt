/*
 * Version numbers read from a binary stream as a count followed by ints, and checked against
 * CURRENT through BinaryVersion.
 */
package app.metadata

import app.version.BinaryVersion
import java.io.DataInputStream
import java.io.IOException
import java.io.InputStream

class VersionNumbers(vararg numbers: Int) : BinaryVersion(*numbers) {

    fun isCompatible(): Boolean {
        return this.isCompatible(CURRENT)
    }

    companion object {

        @JvmField
        val CURRENT = VersionNumbers(1,0,7)

        init {
            VersionNumbers()
        }

        @Throws(IOException::class)
        fun read(input: InputStream): VersionNumbers {
            // Ints 3,1,0,7 give VersionNumbers(1,0,7); a count of zero or less gives an empty
            // range and no numbers.
            val inputStream = DataInputStream(input)
            // the first int is the count of version numbers that follow
            return VersionNumbers(*(1..inputStream.readInt()).map { inputStream.readInt() }.toIntArray())
        }
    }

}
