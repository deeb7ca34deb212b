/*
 * Every emit throws IllegalStateException through check before anything reaches the wrapped
 * collector, so a refused value is never recorded. One test shows both refusals: an emit made
 * after the collect has ended, and an emit made from a switched dispatcher.
 */
package collectors

import app.update.ValueCollector
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

/**
 * Hands each value on to [collector] while the stream's block runs in the collecting coroutine's
 * [context]. An emit from another context, or one after [releaseIntercepted], is refused.
 */
class CheckedCollector(
    private val collector: ValueCollector,
    private val context: CoroutineContext
) : ValueCollector {

    /**
     * Volatile, so an emit running on another thread sees the flag once the stream has set it.
     */
    @Volatile
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Values can't be emitted once the collect has ended" }
        // Compares the whole contexts, Job included. An emit from a child coroutine or a
        // withContext block therefore fails, even on the same dispatcher.
        val current = coroutineContext
        check(current == context) {
            "Values must be emitted in the collecting context $context, not in $current"
        }
        collector.emit(value)
    }

    /** Called by the stream when its block ends: no emit is taken after it. */
    fun releaseIntercepted() {
        // Never cleared again, so a collector can't be reused after its stream's block ends.
        released = true
    }
}
