/*
 * Tests VariantWrapper in two roles. First, as a stream built from a block that emits through a
 * checked collector; values must arrive in emit order, and refused emits must throw
 * IllegalStateException. Second, as a splash listener handed a suspended coroutine. Load, present
 * and click must leave that coroutine suspended, while a close or a load failure must resume it.
 */
package app.update

import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertThrows
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.coroutines.suspendCoroutine

class CoroutinesTest {
    /**
     * Starts empty in every test, since JUnit makes a new test instance for each one.
     */
    private val collected = mutableListOf<Any?>()
    private val collector = object : ValueCollector {
        override suspend fun emit(value: Any?) {
            collected += value
        }
    }

    @Test
    fun `a stream hands each emitted value to the collector in order`() = runBlocking {
        // null passes through like any other value.
        VariantWrapper { emit(1); emit("two"); emit(null) }.collect(collector)
        assertEquals(listOf(1, "two", null), collected)
    }

    @Test
    fun `an emit from another context or after the collect is refused`() = runBlocking {
        // Emitting from Dispatchers.Default changes the context, so the collector's check throws.
        val switched = VariantWrapper { withContext(Dispatchers.Default) { emit(1) } }
        // The inner runBlocking lets assertThrows, which takes a plain lambda, run the suspending
        // collect.
        assertThrows(IllegalStateException::class.java) { runBlocking { switched.collect(collector) } }

        lateinit var kept: ValueCollector
        // kept smuggles the collector out of the block so it can be used after collect has
        // returned.
        VariantWrapper { kept = this; emit(2) }.collect(collector)
        val error = runCatching { kept.emit(3) }.exceptionOrNull()
        // The late emit of 3 must throw, leaving only 2 in the list.
        assertTrue(error is IllegalStateException)
        assertEquals(listOf<Any?>(2), collected)
    }

    private fun awaitSplash(report: (VariantWrapper) -> Unit) = runBlocking {
        lateinit var listener: VariantWrapper
        var resumed = false
        // UNDISPATCHED runs the coroutine at once until it suspends, so listener is set before the
        // lines below use it.
        val waiting = launch(start = CoroutineStart.UNDISPATCHED) {
            // The suspended continuation goes to the listener, which is expected to resume it.
            suspendCoroutine<Unit> { listener = VariantWrapper(it, 0) }
            resumed = true
        }
        listener.onSplashAdSuccessLoad("splash-1")
        listener.onSplashAdSuccessPresent()
        listener.onSplashAdClicked()
        // yield lets any resumption scheduled by load, present or click run first, so assertFalse
        // would catch it.
        yield()
        assertFalse(resumed)
        // report plays the ending callback. join then waits until the resumed coroutine has set
        // resumed.
        report(listener)
        waiting.join()
        assertTrue(resumed)
    }

    @Test
    fun `a splash wait resumes when the splash closes`() = awaitSplash { it.onSplashClosed() }

    /**
     * Any error value serves here; the test checks only that the waiter resumes.
     */
    @Test
    fun `a splash wait resumes when the splash fails to load`() =
        awaitSplash { it.onSplashAdFailToLoad(com.hzhj.openads.domain.HJAdError(1, "no fill"), "no fill") }
}
