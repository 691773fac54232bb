@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package collections.views

import kotlin.collections.builders.MapBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MapBuilderViewsTest {

    private fun map() = MapBuilder<String, Int>().apply { put("a", 1); put("b", 2); put("c", 3); put("d", 4) }

    @Test
    fun removingThroughEachViewRemovesTheMapEntryAndAddingIsRejected() {
        val map = map()
        val keys = MapBuilderKeys(map)
        val values = MapBuilderValues(map)
        val entries = MapBuilderEntries(map)

        assertTrue(keys.remove("a"))
        assertFalse(keys.remove("a"))
        assertTrue(values.remove(2))
        val entryC = map.entries.first { it.key == "c" }
        assertTrue(entries.remove(entryC))
        assertEquals(mapOf("d" to 4), map.toMap())
        assertEquals(1, keys.size)
        assertTrue(entries.contains(java.util.AbstractMap.SimpleEntry("d", 4)))
        assertFalse(entries.contains(java.util.AbstractMap.SimpleEntry("d", 5)))

        assertThrows { keys.add("z") }
        assertThrows { values.add(9) }
        assertThrows { entries.add(java.util.AbstractMap.SimpleEntry("z", 9)) }
        assertEquals(mapOf("d" to 4), map.toMap())
    }

    @Test
    fun aBuiltMapRejectsBulkRemovalEvenWhenNothingMatches() {
        val map = map()
        map.build()
        assertThrows { MapBuilderKeys(map).removeAll(listOf("zz")) }
        assertThrows { MapBuilderValues(map).retainAll(listOf(1, 2, 3, 4)) }
        assertThrows { MapBuilderEntries(map).removeAll(emptyList()) }
        assertEquals(4, map.size)
    }

    private fun assertThrows(block: () -> Unit) {
        try {
            block()
        } catch (e: UnsupportedOperationException) {
            return
        }
        throw AssertionError("expected UnsupportedOperationException")
    }
}
