/*
 * Supplies random numbers from the calling thread's ThreadLocalRandom, so threads do not share one
 * generator. In nextInt, from is inclusive and until is exclusive.
 */
package app.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import random.AbstractRandomSource

class RandomSource: AbstractRandomSource() {

    override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }

    override fun platformRandom(): Random {
        return ThreadLocalRandom.current()
    }
}
