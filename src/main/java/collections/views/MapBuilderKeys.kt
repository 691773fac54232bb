/*
 * Presents a MapBuilder's keys as a mutable set that writes through to the builder. Reads,
 * iteration, removal and clear are delegated, and adding keys throws
 * UnsupportedOperationException, since a key alone cannot form an entry.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package collections.views

import kotlin.collections.builders.MapBuilder

internal class MapBuilderKeys<E>(private val backing: MapBuilder<E, *>) : AbstractMutableSet<E>() {

    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun contains(element: E): Boolean = backing.containsKey(element)
    override fun add(element: E): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<E>): Boolean = throw UnsupportedOperationException()
    override fun iterator(): MutableIterator<E> = backing.keysIterator()
    override fun clear() = backing.clear()
    /**
     * removeKey tells whether the key was present.
     */
    override fun remove(element: E): Boolean = backing.removeKey(element)
    /**
     * The mutability check runs first, so these fail on a built map even when no key matches.
     */
    override fun removeAll(elements: Collection<E>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<E>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }
}
