/*
 * Holds a waiter parked at one slot of a SlotQueue's buffer. Calling dispose takes the queue's
 * lock and clears the slot. It does this only if the index is not below the queue's head and the
 * slot still holds this exact handle. It then asks the queue to clean up its tail.
 */
package app.update

import coroutine.Disposable
import coroutine.Waiter

/** A waiter parked in slot [index] of [owner]'s buffer. */
class SlotHandle(
    @JvmField val owner: SlotQueue,
    @JvmField val index: Long,
    @JvmField val value: Any?,
    @JvmField val continuation: Waiter
) : Disposable {
    override fun dispose() {
        synchronized(owner) {
            if (index >= owner.head) {
                val buffer = owner.buffer!!
                // The buffer size is a power of two, so masking wraps the index.
                if (buffer[index.toInt() and (buffer.size - 1)] === this) {
                    // Reached only when the slot holds this very handle, so a slot that now holds
                    // another entry is left alone.
                    SlotBuffers.write(buffer, index, SlotBuffers.EMPTY)
                    owner.cleanupTail()
                }
            }
        }
    }
}
