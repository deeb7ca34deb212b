/*
 * Tests how disposing SlotQueue handles changes the buffer. A disposed middle slot turns EMPTY. A
 * disposed tail slot is trimmed together with the EMPTY slots just before it. Disposing a handle
 * that was already taken changes nothing.
 */
package app.update

import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

class SlotHandleTest {
    private val resumed = mutableListOf<String>()
    private val queue = SlotQueue()

    /**
     * The continuation records its value when it is resumed, so resumed shows which waiters take
     * woke and in what order.
     */
    private fun park(value: String) = queue.park(value, Continuation(EmptyCoroutineContext) { resumed += value })

    @Test
    fun `disposing the last waiters trims them from the tail`() {
        val first = park("a")
        val middle = park("b")
        val last = park("c")
        middle.dispose()
        // The third park grew the buffer from 2 slots to 4, leaving index 3 null.
        assertArrayEquals(arrayOf(first, SlotBuffers.EMPTY, last, null), queue.buffer)
        last.dispose()
        // The test expects c's slot, then the EMPTY one before it, to be trimmed, stopping at a.
        assertArrayEquals(arrayOf(first, null, null, null), queue.buffer)
    }

    @Test
    fun `a taken handle or a middle one leaves the rest of the queue as it was`() {
        val first = park("a")
        val middle = park("b")
        val last = park("c")
        assertEquals("a", queue.take())
        val before = queue.buffer!!.copyOf()
        // a's slot was already cleared by take, so disposing a must leave the buffer exactly as it
        // was.
        first.dispose()
        assertArrayEquals(before, queue.buffer)

        middle.dispose()
        assertArrayEquals(arrayOf(null, SlotBuffers.EMPTY, last, null), queue.buffer)
        assertEquals("c", queue.take())
        assertEquals(listOf("a", "c"), resumed)
        // take popped indexes 0, 1 and 2, so head reaches 3.
        assertEquals(3L, queue.head)
    }
}
