/*
 * A one-method contract for giving something up; what a second call does is left to the
 * implementer.
 */
package coroutine

/** Something that can be given up, such as a parked waiter. */
interface Disposable {
    fun dispose()
}

