/*
 * Tests the holder shapes that VariantWrapper takes for different constructor arguments: a list
 * builder, an empty concurrent map, a thread pool, a constructor-skipping object factory, and a
 * Gson serialization context wrapped around a TreeTypeAdapter. Each test builds one shape and
 * checks it through data or through the methods that shape exposes.
 */
package app.update

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonSerializer
import com.google.gson.internal.bind.TreeTypeAdapter
import com.google.gson.reflect.TypeToken
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import threading.WorkerThreadFactory
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ThreadPoolExecutor

class HoldersTest {

    @Test
    fun `a list builder collects items and spreads arrays, collections, iterables and iterators`() {
        val list = VariantWrapper(4)
        list.addItem("a")
        // spreadInto is expected to flatten arrays, collections, ranges and iterators in order and
        // to skip null.
        list.spreadInto(arrayOf("b", "c"))
        list.spreadInto(listOf("d"))
        list.spreadInto(1..2)
        list.spreadInto(listOf("e").iterator())
        list.spreadInto(null)
        assertEquals(listOf("a", "b", "c", "d", 1, 2, "e"), list.data)
        // A String is none of those kinds, so spreading it throws.
        assertThrows(UnsupportedOperationException::class.java) { list.spreadInto("f") }
    }

    @Test
    fun `other kinds hold an empty map`() {
        val map = VariantWrapper(3, 0.toByte())
        // The map must be a ConcurrentHashMap, not just any Map.
        assertTrue(map.data is ConcurrentHashMap<*, *>)
        assertTrue((map.data as Map<*, *>).isEmpty())
    }

    @Test
    fun `the pool runs tasks on the factory's threads`() {
        // data exposes the pool itself, which must be shut down so its worker threads don't
        // outlive the test.
        val pool = VariantWrapper(WorkerThreadFactory("updater-")).data as ThreadPoolExecutor
        try {
            // The first thread the factory makes is named updater-1.
            assertEquals("updater-1", pool.submit<String> { Thread.currentThread().name }.get())
        } finally {
            pool.shutdown()
        }
    }

    class Counter {
        /**
         * Reads true only if a constructor ran; the allocator leaves it false.
         */
        val built = true
    }

    @Test
    fun `the object factory makes instances without running a constructor`() {
        val counter = VariantWrapper(Counter::class.java, 4).createInstance() as Counter
        assertFalse(counter.built)
        // An interface can't be allocated, so createInstance throws a RuntimeException whose
        // message names the interface.
        val error = assertThrows(RuntimeException::class.java) { VariantWrapper(Runnable::class.java, 4).createInstance() }
        assertTrue(error.message!!.startsWith("Unable to create instance of interface java.lang.Runnable"))
    }

    class Point(val x: Int, val y: Int)

    @Test
    fun `the wrapper serves as a Gson serializer's context`() {
        lateinit var context: VariantWrapper
        /**
         * The serializer reads context only when it runs, so context can be assigned after the
         * Gson is built.
         */
        val gson = GsonBuilder().registerTypeAdapter(Point::class.java, JsonSerializer<Point> { src, _, _ ->
            JsonObject().apply {
                add("x", context.serialize(src.x))
                // Passing the Type keeps the list's element type for serialization.
                add("ys", context.serialize(listOf(src.y), object : TypeToken<List<Int>>() {}.type))
            }
        }).create()
        /**
         * Gson wraps a registered JsonSerializer in a TreeTypeAdapter, which this cast relies on.
         */
        context = VariantWrapper(gson.getAdapter(Point::class.java) as TreeTypeAdapter<*>, 3)

        assertEquals("""{"x":1,"ys":[2]}""", gson.toJson(Point(1, 2)))
        /**
         * Gson reads JSON numbers into a Map as Double, so 1 comes back as 1.0.
         */
        val back: Map<String, Any> = context.deserialize(JsonParser.parseString("""{"x":1}"""), Map::class.java)
        assertEquals(mapOf("x" to 1.0), back)
    }
}
