package collections.views

/**
 * Base class for map entry sets; membership checks go through [containsEntry].
 */
internal abstract class MapEntrySetBase<out E : Map.Entry<K, V>, K, V> : AbstractMutableSet<@UnsafeVariance E>() {
    /**
     * Final, so every subclass answers membership only through containsEntry.
     */
    public final override fun contains(element: @UnsafeVariance E): Boolean = containsEntry(element)

    /**
     * Takes a plain Map.Entry so membership can be tested without the covariant element type.
     */
    abstract fun containsEntry(element: Map.Entry<K, V>): Boolean
    abstract override fun remove(element: @UnsafeVariance E): Boolean
}
