package router

/** Names the class the video players cache their media with (set once at start by App). */
object RouterRegistry {

    @Volatile
    private var cacheManager: Class<*>? = null

    @JvmStatic
    fun register(cacheManagerClass: Class<*>) {
        cacheManager = cacheManagerClass
    }
}
