/*
 * collect runs the producer, which calls the collector's suspending emit once for each value it
 * passes on.
 */
package app.update

/** Receives the values a [ValueStream] emits. */
interface ValueCollector {
    suspend fun emit(value: Any?)
}

/** A stream of values handed one by one to a [ValueCollector]. */
interface ValueStream {
    suspend fun collect(collector: ValueCollector)
}
