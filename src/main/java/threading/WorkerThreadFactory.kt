/*
 * Numbers its threads from one shared counter, so the first thread is prefix + 1 (updater-1 in
 * HoldersTest) and no number repeats within a factory.
 */
package threading

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/** Makes the pool's threads, each named [prefix] followed by a running number. */
class WorkerThreadFactory(private val prefix: String = "worker-") : ThreadFactory {
    /**
     * Atomic because a pool may ask for new threads from several threads at once.
     */
    private val count = AtomicInteger()

    override fun newThread(task: Runnable): Thread = Thread(task, prefix + count.incrementAndGet())
}
