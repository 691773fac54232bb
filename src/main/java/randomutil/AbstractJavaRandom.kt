package randomutil

import kotlin.random.Random

/**
 * The base class for custom [Random] implementations that delegate to [java.util.Random]
 * for most of their functionality.
 */
public abstract class AbstractJavaRandom : Random() {
    /**
     * The wrapped [java.util.Random] instance into which this class delegates.
     */
    abstract val delegate: java.util.Random

    /**
     * The delegate always produces a full 32-bit nextInt, and bitCount bits are then taken from
     * that value rather than asking the delegate for fewer bits.
     */
    override fun nextBits(bitCount: Int): Int =
        takeUpperBits(delegate.nextInt(), bitCount)

    override fun nextBoolean(): Boolean = delegate.nextBoolean()

    /**
     * The delegate fills the caller's array in place, and that same array is returned.
     */
    override fun nextBytes(array: ByteArray): ByteArray {
        delegate.nextBytes(array)
        return array
    }

    override fun nextDouble(): Double = delegate.nextDouble()

    override fun nextFloat(): Float = delegate.nextFloat()

    override fun nextInt(): Int = delegate.nextInt()

    override fun nextLong(): Long = delegate.nextLong()

    /**
     * java.util.Random rejects until <= 0 with IllegalArgumentException.
     */
    override fun nextInt(until: Int): Int = delegate.nextInt(until)
}
