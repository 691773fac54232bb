package randomutil

import java.util.Random

/**
 * Each thread's own [Random] for [ThreadLocalJavaRandom].
 */
class ImplStorage : ThreadLocal<Random>() {
    override fun initialValue(): Random = Random()
}
