/*
 * Keeps waiters in arrival order in a ring buffer. park appends a SlotHandle under the queue's
 * monitor and doubles the buffer when it is full. take pops from head under that monitor, skipping
 * slots that no longer hold a handle, and then resumes the waiter it found outside the monitor. A
 * disposed handle leaves SlotBuffers.EMPTY behind, and cleanupTail pops such slots off the tail.
 * buffer, head and size are shared state that park and take read and change only while holding the
 * monitor.
 */
package app.update

import coroutine.Waiter
import kotlin.coroutines.resume

/**
 * A queue of values, each parked with the coroutine that waits for it to be taken. Slot `i` of
 * the queue lives at `buffer[i and (buffer.size - 1)]`; [head] is the index of the first slot
 * still queued.
 */
class SlotQueue {
    /**
     * Null until the first park, which creates it with 2 slots. park only ever replaces it with
     * one twice as large, so its size stays the power of two that SlotBuffers' masking needs.
     */
    @JvmField
    var buffer: Array<Any?>? = null

    /**
     * take moves it one step past every slot it pops, live or EMPTY, so it counts every slot ever
     * taken and is never reset.
     */
    @JvmField
    var head: Long = 0

    /**
     * Counts the slots from head to the tail, EMPTY ones in the middle included, so head + size is
     * the queue index the next park gets.
     */
    private var size = 0

    /** Parks [value] with [waiter] at the tail; disposing the handle gives its slot up. */
    fun park(value: Any?, waiter: Waiter): SlotHandle = synchronized(this) {
        var buffer = this.buffer ?: arrayOfNulls<Any?>(2).also { this.buffer = it }
        // Every slot between head and head + size is in use, so park grows the buffer before
        // writing the new handle.
        if (size == buffer.size) {
            val grown = arrayOfNulls<Any?>(buffer.size * 2)
            // Copies by queue index, not by position, so each entry keeps its index under the
            // wider mask. Example: with 2 slots, head 3 and size 2, indexes 3 and 4 sit in slots 1
            // and 0 and move to slots 3 and 0 of the new 4-slot buffer.
            for (index in head until head + size) SlotBuffers.write(grown, index, SlotBuffers.read(buffer, index))
            buffer = grown
            this.buffer = grown
        }
        // The handle records its own queue index, head + size, which stays valid across growth
        // because growth copies by index.
        val handle = SlotHandle(this, head + size, value, waiter)
        // The slot stores the handle itself, not the value; take reads the value back out of the
        // handle.
        SlotBuffers.write(buffer, handle.index, handle)
        size++
        handle
    }

    /** Takes the first value still queued, resumes its waiter and returns the value; null when none is. */
    fun take(): Any? {
        // Only the popping happens under the lock. The waiter is resumed after the monitor is
        // released, so whatever the resumed coroutine runs does not execute while holding the
        // queue's lock.
        val handle = synchronized(this) {
            // Nothing has ever been parked, so take returns null.
            val buffer = this.buffer ?: return null
            var found: SlotHandle? = null
            // Pops slots from head until one holds a SlotHandle, clearing each popped slot.
            // Example: with head 1 and size 2, where slot 1 is EMPTY and slot 2 holds c, EMPTY is
            // cleared first (head 2, size 1), then c is found (head 3, size 0).
            while (found == null && size > 0) {
                found = SlotBuffers.read(buffer, head) as? SlotHandle
                SlotBuffers.write(buffer, head, null)
                head++
                size--
            }
            // Null when every remaining slot was EMPTY or cleared; take then returns null without
            // resuming anyone.
            found
        } ?: return null
        // The waiter is resumed before its value is handed back to the caller of take.
        handle.continuation.resume(Unit)
        return handle.value
    }

    /** Drops the EMPTY slots at the tail. */
    fun cleanupTail() {
        // Nothing has been parked yet, so there is nothing to trim.
        val buffer = this.buffer ?: return
        // Trims only while the last slot is EMPTY and stops at the first live handle, so EMPTY
        // slots in the middle stay until take skips them. Example: a, EMPTY, EMPTY drops from size
        // 3 to 1, and the freed slots are set back to null.
        while (size > 0 && SlotBuffers.read(buffer, head + size - 1) === SlotBuffers.EMPTY) {
            size--
            SlotBuffers.write(buffer, head + size, null)
        }
    }
}
