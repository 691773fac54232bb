/*
 * Presents a MapBuilder's entries as a mutable set, using the suppressed visibility checks to
 * reach its internal members. Reads, iteration, single removal and clear go straight to the
 * builder, so changes show up in the map. Adding entries is refused with
 * UnsupportedOperationException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package collections.views

import kotlin.collections.builders.MapBuilder

internal class MapBuilderEntries<K, V>(private val backing: MapBuilder<K, V>) : MapEntrySetBase<MutableMap.MutableEntry<K, V>, K, V>() {

    override val size: Int get() = backing.size
    override fun isEmpty(): Boolean = backing.isEmpty()
    override fun containsEntry(element: Map.Entry<K, V>): Boolean = backing.containsEntry(element)
    override fun containsAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = backing.containsAllEntries(elements)
    override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = throw UnsupportedOperationException()
    override fun addAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean = throw UnsupportedOperationException()
    override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> = backing.entriesIterator()
    override fun clear() = backing.clear()
    override fun remove(element: MutableMap.MutableEntry<K, V>): Boolean = backing.removeEntry(element)
    /**
     * The inherited bulk removal only reaches the builder through the iterator, so checking
     * mutability first makes it fail on a built map even when nothing would be removed.
     */
    override fun removeAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean { backing.checkIsMutable(); return super.removeAll(elements) }
    override fun retainAll(elements: Collection<MutableMap.MutableEntry<K, V>>): Boolean { backing.checkIsMutable(); return super.retainAll(elements) }
}
