/*
 * Presents a MapBuilder's values as a mutable collection that writes through to the builder.
 * Lookups, iteration, removal and clear are delegated, and adding throws
 * UnsupportedOperationException, since a value has no key.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package collections.views

import kotlin.collections.builders.MapBuilder

internal class MapBuilderValues<V>(private val backing: MapBuilder<*, V>) : AbstractMutableCollection<V>() {

    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun contains(element: V): Boolean = backing.containsValue(element)
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean = throw UnsupportedOperationException()
    override fun iterator(): MutableIterator<V> = backing.valuesIterator()
    override fun clear() = backing.clear()
    override fun remove(element: V): Boolean = backing.removeValue(element)
    /**
     * The mutability check runs first, so a built map rejects the call even when no element would
     * be removed.
     */
    override fun removeAll(elements: Collection<V>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<V>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }
}
