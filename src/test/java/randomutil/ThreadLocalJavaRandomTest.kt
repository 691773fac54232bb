package randomutil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import kotlin.concurrent.thread

class ThreadLocalJavaRandomTest {

    @Test
    fun nextBitsStaysWithinTheAskedBitsAndEachThreadHasItsOwnDelegate() {
        val random = ThreadLocalJavaRandom()
        repeat(200) {
            val bits = random.nextBits(5)
            assertTrue(bits in 0..31)
        }
        assertEquals(0, random.nextBits(0))
        assertTrue(random.nextInt(1, 3) in 1..2)

        var other: java.util.Random? = null
        thread { other = random.delegate }.join()
        assertNotSame(random.delegate, other)
    }
}
