/*
 * Maps an ever-growing queue index onto a slot of a SlotQueue buffer by masking with size minus
 * one. EMPTY marks a slot whose waiter was disposed, which take skips and cleanupTail trims.
 */
package app.update

/** Reads and writes a [SlotQueue]'s slots by queue index, on a buffer whose size is a power of two. */
object SlotBuffers {
    /** What a slot holds once its waiter has been disposed. */
    @JvmField
    val EMPTY = Any()

    // The buffer size is a power of two, so masking wraps the index.
    fun read(buffer: Array<Any?>, index: Long): Any? = buffer[index.toInt() and (buffer.size - 1)]

    /**
     * The mask needs only the low bits, so truncating the Long with toInt picks the same slot.
     * With 4 slots, index 6 lands in slot 6 and 3, which is 2.
     */
    fun write(buffer: Array<Any?>, index: Long, value: Any?) {
        buffer[index.toInt() and (buffer.size - 1)] = value
    }
}
