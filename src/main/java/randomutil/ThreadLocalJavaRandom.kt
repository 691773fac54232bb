package randomutil

import java.util.Random

/**
 * A [kotlin.random.Random] whose [Random] is taken from [ImplStorage].
 */
class ThreadLocalJavaRandom : AbstractJavaRandom() {
    private val implStorage = ImplStorage()
    /**
     * The delegate is read from implStorage on every access and never cached in a field. Each
     * instance owns its own storage.
     */
    override val delegate: Random get() = implStorage.get()
}
