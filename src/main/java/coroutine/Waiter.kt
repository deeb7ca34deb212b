package coroutine

import kotlin.coroutines.Continuation

/** A coroutine parked until it is resumed. */
typealias Waiter = Continuation<Unit>
